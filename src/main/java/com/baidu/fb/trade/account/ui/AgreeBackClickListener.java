/*
 * Handles the agreement screen's back button: it records one tap event under a fixed name, then
 * passes control to the host activity's onBackPressed.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class AgreeBackClickListener implements View.OnClickListener {
    private AgreementFragment fragment;

    AgreeBackClickListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_trade_admit_back_click", "A_trade_admit_back_click");
        fragment.activity.onBackPressed();
    }
}
