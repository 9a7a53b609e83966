/*
 * Click handler that inverts the checked state of the dialog fragment's broker-account check box,
 * whatever view this listener is set on.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class CheckBoxToggleClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    CheckBoxToggleClickListener(AccountDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.brokerAccountCheckBox.setChecked(!this.fragment.brokerAccountCheckBox.isChecked());
    }
}
