/*
 * Click handler that flips the remember-password check box and copies the resulting state into the
 * dialog's rememberChecked field.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class RememberToggleClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    RememberToggleClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.rememberPwdCheckBox.setChecked(!this.fragment.rememberPwdCheckBox.isChecked());
        AccountDialogFragment dialogFragment = this.fragment;
        // The state is read back from the box after the flip, so the field holds the new value,
        // not the old one.
        dialogFragment.rememberChecked = this.fragment.rememberPwdCheckBox.isChecked();
    }
}
