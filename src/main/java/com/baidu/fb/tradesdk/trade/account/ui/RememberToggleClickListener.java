package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class RememberToggleClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    RememberToggleClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.rememberCheck.setChecked(!this.fragment.rememberCheck.isChecked());
        AccountDialogFragment dialogFragment = this.fragment;
        dialogFragment.rememberChecked = this.fragment.rememberCheck.isChecked();
    }
}
