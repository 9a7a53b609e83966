/*
 * Click handler for the add button in the statistics list footer. It records a tap event under a
 * fixed name, then opens the add-transaction screen for the fragment's current groupId.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.simulation.AddTransactionActivity;

/**
 * 添加交易记录clickListener
 *
 */
final class AddTradeClickListener implements View.OnClickListener {
    private WinLossStatisticsFragment fragment;

    AddTradeClickListener(WinLossStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 记录点击事件
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Stk_Profit_Add_Trade", "A_Stk_Profit_Add_Trade");
        // 跳转到新增交易添加页面
        AddTransactionActivity.startForGroup(fragment.getActivity(), fragment.groupId);
    }
}
