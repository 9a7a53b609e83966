/*
 * Drives the transfer screen's first load. Once the account is available, it asks the activity to
 * request bank info. On failure, it shows the error text and switches the loading view to its
 * retry state.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.text.TextUtils;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;

/**
 * 转账页面加载的回调
 */
final class TransferAccountsCallback extends TradeCallbackAdapter {

    private TransferAccountsActivity activity;

    TransferAccountsCallback(TransferAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int statusCode, String statusMsg) {
        super.onError(statusCode, statusMsg);
        // A null or empty status message shows no toast, but the retry view is still shown.
        if (!TextUtils.isEmpty(statusMsg)) {
            ToastUtil.showToast(statusMsg);
        }
        this.activity.loadingView.showRetry();
    }

    @Override
    public final void onSuccess(TradeAccount account, String key, String certificatePassword) {
        super.onSuccess(account, key, certificatePassword);
        TransferAccountsActivity.requestBankInfo(this.activity, account, certificatePassword);
    }

    @Override
    public final void onAccountReady(TradeAccount account, String key, boolean isLastRequestSucceed) {
        super.onAccountReady(account, key, isLastRequestSucceed);
        // Passes key where onSuccess passes certificatePassword, because this callback gets no
        // certificate password.
        TransferAccountsActivity.requestBankInfo(this.activity, account, key);
    }
}
