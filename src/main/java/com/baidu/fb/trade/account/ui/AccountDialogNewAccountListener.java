/*
 * Click handler for the new-account action: it records a tap event under the dialog's activity,
 * then calls TradeAccountActivity.refreshIfEnabled, which builds the account-opening URL.
 */
package com.baidu.fb.trade.account.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 注册动作
 */
final class AccountDialogNewAccountListener implements View.OnClickListener {
    private AccountDialogFragment dialog;

    AccountDialogNewAccountListener(AccountDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LogUtil.recordUserTapEvent(dialog.getActivity(), "A_trade_newacc_user", "A_trade_newacc_user");
        TextUtils.isEmpty(TradeAccountActivity.refreshIfEnabled());
    }
}
