/*
 * Click listener that finishes the bank-balance activity it was built with, whichever view was
 * clicked.
 */
package com.baidu.fb.trade.activity.transfer;

import android.view.View;

final class QueryBankMoneyClickListener implements View.OnClickListener {
    private QueryBankMoneyActivity activity;

    QueryBankMoneyClickListener(QueryBankMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
