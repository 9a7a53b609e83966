/*
 * Back-button handler for the account dialog: it records a tap event only when the dialog is in
 * BIND mode, then finishes the hosting activity in every mode.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 回退动作
 */
final class AccountDialogBackListener implements View.OnClickListener {
    private AccountDialogFragment dialog;

    AccountDialogBackListener(AccountDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.action == AccountDialogFragment.Action.BIND) {
            LogUtil.recordUserTapEvent(dialog.getActivity(), "A_trade_oldbind_back_click", "A_trade_oldbind_back_click");
        }
        dialog.getActivity().finish();
    }
}
