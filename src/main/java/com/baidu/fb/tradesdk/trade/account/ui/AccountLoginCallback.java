/*
 * Trade callback for the login screen. When a login succeeds or an account becomes ready, it
 * finishes the activity with a true result. Errors are ignored, so the activity stays open.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallback;

final class AccountLoginCallback implements TradeCallback {
    private TradeLoginActivity activity;

    AccountLoginCallback(TradeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onSuccess(TradeAccount account, String first, String second) {
        this.activity.finishWithResult(true);
    }

    @Override
    public final void onAccountReady(TradeAccount account, String text, boolean flag) {
        this.activity.finishWithResult(true);
    }
}
