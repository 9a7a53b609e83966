/*
 * Serves the bank-balance screen: when the trade queue returns an account, it builds a balance
 * request from the activity's selected bank and the text in its password cell, queues it on the
 * activity, refreshes the screen and turns the token receiver off. onAccountResult passes the
 * message as the last argument with a null token, while onAccountStatus passes the token with a
 * null message. onError sends the code and data to the activity's error processor along with the
 * activity's error handler.
 */
package com.baidu.fb.trade.activity.transfer;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;

final class QueryBankMoneyCallback extends SimpleTradeCallback {
    private QueryBankMoneyActivity activity;

    QueryBankMoneyCallback(QueryBankMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String errorData) {
        super.onError(errorCode, errorData);
        this.activity.getErrorProcessor().handleError(errorCode, errorData, this.activity.errorHandler);
    }

    @Override
    public final void onAccountResult(TradeAccount account, String message, String code) {
        // super runs first in each override, so the base callback does its own handling before the
        // activity is touched.
        super.onAccountResult(account, message, code);
        Request2<?> request = LoginHelper.createBalanceRequest(
                this.activity,
                this.activity.selectedBank,
                account,
                this.activity.passwordCell.getText(),
                null,
                message);
        this.activity.addTask(request);
        this.activity.refreshIfEnabled();
        this.activity.setTokenReceiverActive(false);
    }

    @Override
    public final void onAccountStatus(TradeAccount account, String token, boolean isLogin) {
        super.onAccountStatus(account, token, isLogin);
        Request2<?> request = LoginHelper.createBalanceRequest(this.activity, this.activity.selectedBank, account,
                this.activity.passwordCell.getText(), token, null);
        this.activity.addTask(request);
        this.activity.refreshIfEnabled();
        this.activity.setTokenReceiverActive(false);
    }
}
