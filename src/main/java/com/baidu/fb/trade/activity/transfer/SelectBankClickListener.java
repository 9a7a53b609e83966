/*
 * Click listener that finishes the bank-selection activity without setting a result of its own,
 * whichever view was clicked.
 */
package com.baidu.fb.trade.activity.transfer;

import android.view.View;

final class SelectBankClickListener implements View.OnClickListener {
    private SelectBankActivity activity;

    SelectBankClickListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
