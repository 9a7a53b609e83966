package com.baidu.fb.tradesdk.trade.account.ui;

import android.widget.CompoundButton;

/**
 * Keeps the fragment's "remember account" flag in step with its checkbox.
 */
final class RememberCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private AccountDialogFragment fragment;

    RememberCheckedChangeListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.fragment.rememberChecked = isChecked;
    }
}
