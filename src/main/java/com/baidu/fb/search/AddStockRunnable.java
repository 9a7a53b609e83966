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
    private String code;

    /**
     * 股票代码
     */
    private String name;

    /**
     * 股票名称
     */
    private String subtitle;

    /**
     * 市场id
     */
    private String icon;

    /**
     * 原始索引值
     */
    private int market;

    /**
     * The fields are named off by one from their docs: c is the uid, n the code, t the name, i the
     * market id, and m the original index.
     */
    AddStockRunnable(StockAddClickListener o, String c, String n, String t, String i, int m) {
        owner = o;
        code = c;
        name = n;
        subtitle = t;
        icon = i;
        market = m;
    }

    @Override
    public void run() {

        StockSearchAdapter own = owner.owner;

        if (own.addStockView == null) {
            // One popup is created lazily and reused; the adapter's context must be an Activity or
            // this cast fails.
            own.addStockView = new GroupPopupWindow((Activity) own.adapterContext,
                    own.dismissListener);
            own.addStockView.setTapEventNames("A_sear_add", "A_sear_gp_new");
        }

        own.addStockView.setStockInfo(code, name, subtitle, icon, market);
        own.addStockView.show();
        // Records which row is being added, for onItemSelected to read back.
        own.selectedPosition = owner.position;
    }
}
