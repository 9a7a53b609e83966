/*
 * Click listener that flips the dialog fragment's checkBox to the opposite of its current state,
 * so tapping this view acts like tapping the box itself.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    CheckToggleClickListener(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.checkBox.setChecked(!fragment.checkBox.isChecked());
    }
}
