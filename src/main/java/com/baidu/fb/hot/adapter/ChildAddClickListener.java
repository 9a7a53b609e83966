/*
 * Click handler for the add button of one stock row in the expandable hot-topic list: it copies
 * that row's stock into a portfolio entry, saves it through LoginHelper, refreshes the adapter so
 * the row can show its added state, and logs a tap event.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.StockInfo;

/**
 * description: ChildAddClickListener
 *
 */
final class ChildAddClickListener implements View.OnClickListener {

    private StockInfo stockInfo;

    private HotSpecialExpandableAdapter adapter;

    /**
     * ChildAddClickListener
     *
     * @param adapter   adapter instance
     * @param stockInfo stock info
     */
    ChildAddClickListener(final HotSpecialExpandableAdapter adapter, final StockInfo stockInfo) {
        this.adapter = adapter;
        this.stockInfo = stockInfo;
    }

    @Override
    public void onClick(View v) {
        final IntentListStruct stock = new IntentListStruct();
        stock.copyFromStockInfo(stockInfo);

        LoginHelper.addToPortfolio(adapter.context, stock);
        // The redraw makes getChildView check portfolio membership again and swap the add area for
        // the added label.
        adapter.notifyDataSetChanged();

        LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Strategy_AddStock", "A_Smart_Strategy_AddStock");
    }
}
