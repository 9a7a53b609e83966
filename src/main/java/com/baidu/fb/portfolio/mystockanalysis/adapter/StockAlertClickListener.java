/*
 * Click handler for a stock reminder row: when stock info is present it logs a tap event and opens
 * that stock's detail screen with the reminder adapter's context; with null stock info a tap does
 * nothing.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;

import dalberen.pb.StockBasic;

/**
 * 股票提醒点击监听器
 */
final class StockAlertClickListener implements View.OnClickListener {
    /**
     * 股票对象
     */
    private StockBasic stock;
    /**
     * 适配器
     */
    private ReminderAdapter adapter;

    /**
     * 构造函数
     *
     * @param info
     */
    StockAlertClickListener(ReminderAdapter adapter, StockBasic info) {
        this.adapter = adapter;
        this.stock = info;
    }

    @Override
    public final void onClick(View v) {
        if (stock != null) {
            LogUtil.recordUserTapEvent(adapter.context, "A_DailyReport_MyAlert_Stk", "A_DailyReport_MyAlert_Stk");
            LoginHelper.openStockDetail(adapter.context, stock);
        }
    }

}
