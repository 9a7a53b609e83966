/*
 * Holds one row's PurchaseStockData and its adapter; on click it passes that data to the adapter's
 * onPurchaseClick callback, and does nothing when no callback is set.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.adapter;

import android.view.View;

import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;

/**
 * 数据列表单项点击事件监听
 */
final class PurchaseItemClickListener implements View.OnClickListener {

    /**
     * 数据
     */
    private GetNewStockBuyResult.PurchaseStockData stockData;

    /**
     * 适配器
     */
    private PurchaseAdapter adapter;

    /**
     * 构造函数
     *
     * @param adapter   适配器
     * @param stockData 数据
     */
    PurchaseItemClickListener(final PurchaseAdapter adapter, final GetNewStockBuyResult.PurchaseStockData stockData) {
        this.adapter = adapter;
        this.stockData = stockData;
    }

    @Override
    public void onClick(final View v) {

        // The callback is read at click time, so changing adapter.clickListener later also affects
        // rows already bound.
        if (adapter.clickListener != null) {
            adapter.clickListener.onPurchaseClick(stockData);
        }
    }
}
