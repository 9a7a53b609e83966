package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallback;

/**
 * Hands the login dialog's outcome to the activity's request manager as the result of the login
 * step (510), so the callbacks waiting for trade authorisation go on or fail.
 */
final class TradeActivityCallback implements TradeCallback {
    private final AbstractTradeActivity activity;

    TradeActivityCallback(AbstractTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.getRequestManager().postError(510, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(TradeAccount account, String password, String securityId) {
        activity.getRequestManager().postResult(510, account.getSessionKey(), null, account.isLoggedIn());
    }

    @Override
    public void onAccountReady(TradeAccount account, String securityId, boolean keepLogin) {
        activity.getRequestManager().postResult(510, account.getSessionKey(), null, account.isLoggedIn());
    }
}
