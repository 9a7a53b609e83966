/*
 * Opens the group-selection popup for one stock after a StockAddClickListener posts it in
 * multi-group mode. It creates the popup on the adapter the first time and reuses it after that.
 * It loads the stock details into the popup and shows it. It also records which list row is
 * pending, so StockSearchAdapter.onItemSelected can add that row's stock to the chosen group.
 */
package com.baidu.fb.search;

import android.app.Activity;

import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;

/**
 * 添加股票
 *
 */
final class AddStockRunnable implements Runnable {

    /**
     * 点击监听器
     */
    private StockAddClickListener owner;

    /**
     * 股票uid
     */
    private String uid;

    /**
     * 股票代码
     */
    private String code;

    /**
     * 股票名称
     */
    private String name;

    /**
     * 市场id
     */
    private String marketId;

    /**
     * 原始索引值
     */
    private int position;

    AddStockRunnable(StockAddClickListener listener, String uid, String code, String name, String marketId,
            int position) {
        owner = listener;
        this.uid = uid;
        this.code = code;
        this.name = name;
        this.marketId = marketId;
        this.position = position;
    }

    @Override
    public void run() {

        StockSearchAdapter adapter = owner.owner;

        if (adapter.addStockView == null) {
            // The adapter context must be an Activity at this point, or this cast throws
            // ClassCastException.
            adapter.addStockView = new GroupPopupWindow((Activity) adapter.adapterContext,
                    adapter.dismissListener);
            adapter.addStockView.setTapEventNames("A_sear_add", "A_sear_gp_new");
        }

        adapter.addStockView.setStockInfo(uid, code, name, marketId, position);
        adapter.addStockView.show();
        adapter.selectedPosition = owner.position;
    }
}
