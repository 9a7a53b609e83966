/*
 * Add-button handler for one row of the flat hot-topic stock list: it copies the row's stock into
 * a portfolio entry, saves it through LoginHelper, then refreshes the adapter so the row shows its
 * added state. Unlike the expandable list's listener, it logs no tap event.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.StockInfo;

/**
 * description: StockAddClickListener
 *
 */
final class StockAddClickListener implements View.OnClickListener {

    private StockInfo stockInfo;

    private HotSpecialStockAdapter adapter;

    /**
     * StockAddClickListener
     *
     * @param adapter   adapter instance
     * @param stockInfo stock info
     */
    StockAddClickListener(final HotSpecialStockAdapter adapter, final StockInfo stockInfo) {
        this.adapter = adapter;
        this.stockInfo = stockInfo;
    }

    @Override
    public void onClick(final View v) {
        final IntentListStruct stock = new IntentListStruct();
        stock.copyFromStockInfo(stockInfo);

        LoginHelper.addToPortfolio(adapter.context, stock);
        adapter.notifyDataSetChanged();
    }
}
