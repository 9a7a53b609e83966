/*
 * Records on TransferAccountsActivity whether the account could be prepared. Every outcome sets
 * accountReady and then calls markAuthDone. The two success paths also store the account number
 * and refresh the view, while an error shows statusMsg as a toast instead.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;

/**
 * 转账页面加载账户信息successCallback
 */
final class TransferBalanceCallback extends TradeCallbackAdapter {

    private TransferAccountsActivity activity;

    TransferBalanceCallback(TransferAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int statusCode, String statusMsg) {
        super.onError(statusCode, statusMsg);
        // In all three methods, accountReady is set before markAuthDone, so the flag already holds
        // this outcome when markAuthDone runs.
        this.activity.accountReady = false;
        TransferAccountsActivity.markAuthDone(this.activity);
        ToastUtil.showToast(this.activity, statusMsg);
    }

    @Override
    public final void onSuccess(TradeAccount account, String key, String certificatePassword) {
        super.onSuccess(account, key, certificatePassword);
        this.activity.accountReady = true;
        TransferAccountsActivity.markAuthDone(this.activity);
        // accountNumber is stored before updateView, so updateView runs with this account's number
        // already in place.
        this.activity.accountNumber = account.getAccountNo();
        this.activity.updateView();
    }

    @Override
    public final void onAccountReady(TradeAccount account, String key, boolean isLastRequestSucceed) {
        super.onAccountReady(account, key, isLastRequestSucceed);
        this.activity.accountReady = true;
        TransferAccountsActivity.markAuthDone(this.activity);
        this.activity.accountNumber = account.getAccountNo();
        this.activity.updateView();
    }
}
