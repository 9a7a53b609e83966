/*
 * Handles the agree-and-enter button: it records one tap event under a fixed name, then calls the
 * host activity's onStepFinished to end the agreement step.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 同意及进入交易服点击监听
 */
final class AgreeClickListener implements View.OnClickListener {
    private AgreementFragment fragment;

    AgreeClickListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_trade_admit_click", "A_trade_admit_click");
        fragment.activity.onStepFinished();
    }
}
