/*
 * Specialises IncOrDecTab as the rising-stocks ranking for an index. createView sets the header
 * text and tabType TAB_INC. loadData asks for the top 10 entries with rank type "criseRatioList"
 * on the "us" exchange and "riseRatioList" elsewhere. The more click opens
 * MarketMoreDetailsRankActivity with the same rank type, using startIndex for "hk" and start for
 * the rest.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.market.more.derails.rank.MarketMoreDetailsRankActivity;
import com.baidu.fb.portfolio.request.StockRankRequest;

/**
 * 上升
 *
 */
public class RiseTab extends IncOrDecTab {

    @Override
    protected final void createView() {
        super.createView();

        // headerText comes from the base createView, which must run first.
        headerText.setText(R.string.stockdetails_rise);

        tabType = STOCK_TAB_TYPE.TAB_INC;
    }

    @Override
    protected final void onMoreClicked(final View view) {
        super.onMoreClicked(view);

        // exchange is compared with equals, so listStruct.exchange must be non-null here and in
        // loadData.
        if (listStruct.exchange.equals("us")) {
            MarketMoreDetailsRankActivity.start(context, listStruct.uniqueCode, "criseRatioList",
                    context.getResources().getString(R.string.stockdetails_index_dji_tab_inc));
        } else if (listStruct.exchange.equals("hk")) {
            MarketMoreDetailsRankActivity.startIndex(context, listStruct.uniqueCode, "riseRatioList",
                    context.getResources().getString(R.string.stockdetails_index_sz_tab_inc));
        } else {
            MarketMoreDetailsRankActivity.start(context, listStruct.uniqueCode, "riseRatioList",
                    context.getResources().getString(R.string.stockdetails_index_sz_tab_inc));
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();

        StockRankRequest request = new StockRankRequest<>();
        // The rank type follows the same exchange rule as onMoreClicked, so the tab and the "more"
        // screen show the same ranking.
        if (listStruct.exchange.equals("us")) {
            request.putParam("rank_type", "criseRatioList");
        } else {
            request.putParam("rank_type", "riseRatioList");
        }
        request.putParam("rank_scope", listStruct.uniqueCode);
        // step "10" asks for ten entries.
        request.putParam("step", "10");
        sendRequest(request);
    }
}
