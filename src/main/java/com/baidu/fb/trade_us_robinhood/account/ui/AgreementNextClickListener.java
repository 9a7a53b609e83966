/*
 * Handles a tap on the agreement screen's next control by making the hosting login activity show a
 * fresh phone-number entry fragment.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class AgreementNextClickListener implements View.OnClickListener {
    private AgreementFragment agreementFragment;
    AgreementNextClickListener(AgreementFragment fragment) {
        this.agreementFragment = fragment;
    }

    public final void onClick(View view) {
        agreementFragment.activity.showFragment(TradeLoginInputPhoneFragment.newInstance());
    }
}
