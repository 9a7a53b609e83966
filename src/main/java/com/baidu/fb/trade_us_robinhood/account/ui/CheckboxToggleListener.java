/*
 * Click listener that flips the dialog's save-account checkbox and copies the resulting state into
 * the fragment's saveAccountChecked flag.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class CheckboxToggleListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    CheckboxToggleListener(AccountDialogFragment accountDialogFragment) {
        this.fragment = accountDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.saveCheckBox.setChecked(!fragment.saveCheckBox.isChecked());
        AccountDialogFragment fragment = this.fragment;
        // The state is read back after the toggle, so the flag always matches what the box now
        // shows.
        boolean isChecked = this.fragment.saveCheckBox.isChecked();
        fragment.saveAccountChecked = isChecked;
    }
}
