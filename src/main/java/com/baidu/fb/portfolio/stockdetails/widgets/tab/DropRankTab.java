/*
 * Sets up the inherited IncOrDecTab as the drop-ranking tab. createView sets the header text and
 * marks the tab as TAB_DEC. loadData requests a ranking within the security's scope, and
 * onMoreClicked opens the full ranking screen. Both choose the ranking list by exchange.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.market.more.derails.rank.MarketMoreDetailsRankActivity;
import com.baidu.fb.portfolio.request.StockRankRequest;

public class DropRankTab extends IncOrDecTab {

    @Override
    protected final void createView() {
        super.createView();
        headerText.setText(R.string.stockdetails_drop);
        tabType = STOCK_TAB_TYPE.TAB_DEC;
    }

    @Override
    protected final void onMoreClicked(final View v) {
        // Three cases by exchange: "us" uses cdropRatioList with start, "hk" uses dropRatioList
        // with startIndex, and any other exchange uses dropRatioList with start.
        if (listStruct.exchange.equals("us")) {
            MarketMoreDetailsRankActivity.start(
                    context,
                    listStruct.uniqueCode,
                    "cdropRatioList",
                    context.getResources().getString(R.string.stockdetails_index_dji_tab_dec)
            );
        } else if (listStruct.exchange.equals("hk")) {
            MarketMoreDetailsRankActivity.startIndex(
                    context,
                    listStruct.uniqueCode,
                    "dropRatioList",
                    context.getResources().getString(R.string.stockdetails_index_sz_tab_dec)
                    );
        } else {
            MarketMoreDetailsRankActivity.start(
                    context,
                    listStruct.uniqueCode,
                    "dropRatioList",
                    context.getResources().getString(R.string.stockdetails_index_sz_tab_dec)
            );
        }

    }

    @Override
    protected final void loadData() {
        final StockRankRequest request = new StockRankRequest<>();
        // US Rank
        if (listStruct.exchange.equals("us")) {
            // Only "us" gets a different rank type here; "hk" and every other exchange request
            // dropRatioList.
            request.putParam("rank_type", "cdropRatioList");
        } else {
            request.putParam("rank_type", "dropRatioList");
        }
        // The security's unique code is the scope the ranking is taken within.
        request.putParam("rank_scope", listStruct.uniqueCode);
        request.putParam("step", "10");
        sendRequest(request);
    }
}
