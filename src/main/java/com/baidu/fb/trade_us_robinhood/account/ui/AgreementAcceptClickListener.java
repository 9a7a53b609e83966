/*
 * Handles a tap on the agreement screen's accept control by telling the hosting login activity
 * that the terms were accepted.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class AgreementAcceptClickListener implements View.OnClickListener {
    private AgreementFragment agreementFragment;

    AgreementAcceptClickListener(AgreementFragment fragment) {
        this.agreementFragment = fragment;
    }

    public final void onClick(View view) {
        agreementFragment.activity.onAccepted();
    }
}
