/*
 * Valuation rank tab: us stocks use the friseRatioList ranking and all others turnoverRatioList,
 * both in the request and in the more-details screen.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.market.more.derails.rank.MarketMoreDetailsRankActivity;
import com.baidu.fb.portfolio.request.StockRankRequest;

/**
 *
 * 市盈率排行tab
 */
public class PeRatioRankTab extends IncOrDecTab {
    @Override
    protected final void createView() {
        super.createView();
        if (listStruct.exchange.equals("us")) {
            headerText.setText(R.string.stockdetails_rise);
        } else {
            headerText.setText(R.string.stockdetails_trunover);
        }
        // Set after super.createView; IncOrDecTab.handleResponse reads tabType to turn on the
        // turnover column.
        tabType = STOCK_TAB_TYPE.TAB_PERATO;
    }

    @Override
    protected final void onMoreClicked(View view) {
        super.onMoreClicked(view);
        // hk goes through startIndex; us and every other exchange use start, with us asking for
        // friseRatioList.
        if (listStruct.exchange.equals("us")) {
            MarketMoreDetailsRankActivity.start(context, listStruct.uniqueCode, "friseRatioList",
                    context.getResources().getString(R.string.stockdetails_index_dji_tab_peratio));
        } else if (listStruct.exchange.equals("hk")) {
            MarketMoreDetailsRankActivity.startIndex(context, listStruct.uniqueCode, "turnoverRatioList",
                    context.getResources().getString(R.string.stockdetails_index_sz_tab_peratio));
        } else {
            MarketMoreDetailsRankActivity.start(context, listStruct.uniqueCode, "turnoverRatioList",
                    context.getResources().getString(R.string.stockdetails_index_sz_tab_peratio));
        }
    }

    @Override
    protected final void loadData() {
        // No super.loadData call is made here, which is harmless because the base version is
        // empty.
        StockRankRequest request = new StockRankRequest<>();
        if (listStruct.exchange.equals("us")) {
            request.putParam("rank_type", "friseRatioList");
        } else {
            request.putParam("rank_type", "turnoverRatioList");
        }
        // The ranking scope is the stock's own uniqueCode, and step is sent as the string "10".
        request.putParam("rank_scope", listStruct.uniqueCode);
        request.putParam("step", "10");
        sendRequest(request);
    }
}
