/*
 * Click handler on the agreement screen that makes the login activity show a phone-number input
 * fragment, creating a new one on every click.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class AgreementOpenInputPhoneClickListener implements View.OnClickListener {
    private AgreementFragment fragment;

    AgreementOpenInputPhoneClickListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loginActivity.showFragment(TradeLoginInputPhoneFragment.newInstance());
    }
}
