/*
 * Opens the account flow from the phone-entry page's agreement link, passing AFTER_AGREEMENT to
 * the fragment's login activity on every click.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

/**
 * 输入手机号页面，协议的监听器
 *
 */
final class AgreementClickListener implements View.OnClickListener {

    private TradeLoginInputPhoneFragment fragment;

    AgreementClickListener(TradeLoginInputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.loginActivity.openAccount(TradeLoginActivity.OpenFrom.AFTER_AGREEMENT);
    }
}
