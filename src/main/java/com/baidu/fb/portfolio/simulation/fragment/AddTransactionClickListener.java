/*
 * Click handler that opens the add-transaction screen for one stock. It passes the setting
 * fragment's intentInfo and reads only that field and the fragment's activity.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import android.view.View;

import com.baidu.fb.portfolio.simulation.AddTransactionActivity;

/**
 * 新增交易管理单笔点击事件
 *
 */
final class AddTransactionClickListener implements View.OnClickListener {

    private WinLossSettingFragment fragment;

    AddTransactionClickListener(WinLossSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转到添加交易页面
        AddTransactionActivity.startForStock(fragment.getActivity(), fragment.intentInfo);
    }
}
