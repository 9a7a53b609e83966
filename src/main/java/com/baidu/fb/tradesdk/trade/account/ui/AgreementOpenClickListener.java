/*
 * Click handler on the agreement screen that starts account opening through the login activity,
 * marking the request as AFTER_AGREEMENT.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class AgreementOpenClickListener implements View.OnClickListener {
    private AgreementFragment fragment;

    AgreementOpenClickListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loginActivity.openAccount(TradeLoginActivity.OpenFrom.AFTER_AGREEMENT);
    }
}
