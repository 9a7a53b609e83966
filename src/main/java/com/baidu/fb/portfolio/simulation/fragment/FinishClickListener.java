/*
 * Click handler for the finish action that closes the whole hosting activity, not just the
 * fragment.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import android.view.View;

/**
 * 完成逻辑处理
 *
 */
final class FinishClickListener implements View.OnClickListener {

    private WinLossSettingFragment fragment;

    FinishClickListener(WinLossSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 点击完成
        fragment.getActivity().finish();
    }
}
