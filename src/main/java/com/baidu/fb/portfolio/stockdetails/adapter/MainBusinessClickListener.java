/*
 * Click handler that records a tap event and opens the main-business screen for the owning
 * ProfilesAdapter's stock. It reads the owner's context, stockCode and stockName at click time, so
 * later changes in the owner apply to later clicks.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsMainBusinessActivity;

/**
 * 跳转到主营业务界面的点击事件
 * 
 */
final class MainBusinessClickListener implements View.OnClickListener {
    /**
     * 所属的适配器
     */
    private ProfilesAdapter owner;

    /**
     * 构造点击监听器
     * @param owner   属于的适配器 
     */
    MainBusinessClickListener(ProfilesAdapter owner) {
        this.owner = owner;
    }

    /**
     * 点击跳转到主营业务界面
     */
    @Override
    public void onClick(View v) {
        // The same string is passed as both arguments of the tap event.
        LogUtil.recordUserTapEvent(owner.context, "A_Stk_data_pro_incoCK", "A_Stk_data_pro_incoCK");

        // 将股票的信息传入主营业务界面的activity，并启动activity
        StockDetailsMainBusinessActivity.start(owner.context, owner.stockCode, owner.stockName);
    }
}
