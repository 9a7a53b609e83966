/*
 * Click listener on the account dialog that acts only when the dialog's host activity is a
 * TradeLoginActivity; it then takes that activity and selects the AFTER_AGREEMENT open-from value.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

import com.baidu.fb.trade_us_robinhood.activity.AbstractTradeActivity;

final class AgreementClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    AgreementClickListener(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        if (null != fragment.activity && fragment.activity instanceof TradeLoginActivity) {
            AbstractTradeActivity activity = fragment.activity;
            TradeLoginActivity.OpenFrom from = TradeLoginActivity.OpenFrom.AFTER_AGREEMENT;
        }
    }
}
