/*
 * Handles taps on a financial group header: it logs a tap event for the first three group
 * positions, then opens StockDetailsFinanceDataActivity for the tapped group with the adapter's
 * stock code and name.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsFinanceDataActivity;

import dalberen.pb.FinanceItem;

/**
 * <p/>
 * 财务分组点击事件
 */
final class FinanceGroupClickListener implements View.OnClickListener {
    /**
     * Group position captured at bind time, also passed to the detail page as the group to show.
     */
    private int groupIndex;
    private FinanceItem item;
    private FinanceAdapter adapter;

    FinanceGroupClickListener(FinanceAdapter adapter, int groupIndex, FinanceItem item) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Positions 0, 1 and 2 each log their own event key; later positions log nothing but still
        // navigate.
        if (groupIndex == 0) {
            LogUtil.recordUserTapEvent(adapter.context,"A_Stk_data_fin_netCK","A_Stk_data_fin_netCK");
        } else if (groupIndex == 1) {
            LogUtil.recordUserTapEvent(adapter.context,"A_Stk_data_fin_debCK","A_Stk_data_fin_debCK");
        } else if (groupIndex == 2) {
            LogUtil.recordUserTapEvent(adapter.context,"A_Stk_data_fin_casCK","A_Stk_data_fin_casCK");
        }
        //A股进行统一跳转
        if (adapter.isAShare) {
            //进入财报详情页
            StockDetailsFinanceDataActivity.start(adapter.context, adapter.stockCode, adapter.stockName, groupIndex, 0, "");
        } else if (adapter.isHKShare) {
            // HK groups pass 1 and the item's title; the A-share branch passes 0 and an empty
            // string and is checked first.
            StockDetailsFinanceDataActivity.start(adapter.context, adapter.stockCode, adapter.stockName, groupIndex, 1, item.title);
        }

    }

}
