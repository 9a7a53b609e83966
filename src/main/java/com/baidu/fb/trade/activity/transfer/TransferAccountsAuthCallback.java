/*
 * Auth callback for TransferAccountsActivity that records the login outcome in the activity's
 * flags. On success, through onAccountResult or onAccountStatus, it sets loginDone and tokenReady,
 * stores the account id as accountToken and calls refreshIfEnabled. onError finishes the activity,
 * sets tokenReady with loginDone false, and shows the error data in a toast.
 */
package com.baidu.fb.trade.activity.transfer;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;

final class TransferAccountsAuthCallback extends SimpleTradeCallback {
    private TransferAccountsActivity activity;

    TransferAccountsAuthCallback(TransferAccountsActivity activity) {
        this.activity = activity;
    }

    /**
     * onError
     *
     * @param errorCode logical error code.
     * @param errorData error information data.
     */
    @Override
    public final void onError(int errorCode, String errorData) {
        super.onError(errorCode, errorData);
        this.activity.finish();
        this.activity.loginDone = false;
        // tokenReady is set true even on error, so any later refreshIfEnabled treats auth as
        // answered and, with loginDone false, takes its failure branch.
        this.activity.tokenReady = true;
        ToastUtil.showToast(this.activity, errorData);
    }

    @Override
    public final void onAccountResult(TradeAccount account, String message, String isUsePool) {
        super.onAccountResult(account, message, isUsePool);
        this.activity.loginDone = true;
        this.activity.tokenReady = true;
        this.activity.accountToken = account.getAccountId();
        this.activity.refreshIfEnabled();
    }

    @Override
    public final void onAccountStatus(TradeAccount account, String token, boolean isLogin) {
        super.onAccountStatus(account, token, isLogin);
        this.activity.loginDone = true;
        this.activity.tokenReady = true;
        this.activity.accountToken = account.getAccountId();
        this.activity.refreshIfEnabled();
    }
}
