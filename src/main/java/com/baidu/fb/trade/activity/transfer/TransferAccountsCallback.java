/*
 * Callback that TransferAccountsActivity.initDialogs hands to postRequest. onAccountError builds a
 * BankListRequest from the broker's id and account type plus the token and queues it on the
 * activity, and the reply then reaches the activity's handleResult. onError shows any non-empty
 * error text in a toast and switches the loading view to its retry state.
 */
package com.baidu.fb.trade.activity.transfer;

import android.text.TextUtils;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.login.data.BrokerInfo;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.transfer.data.BankResult;
import com.baidu.fb.trade.transfer.request.BankListRequest;

final class TransferAccountsCallback extends SimpleTradeCallback {
    private TransferAccountsActivity activity;

    TransferAccountsCallback(TransferAccountsActivity activity) {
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
        // Null or empty text is skipped so no blank toast appears; the retry view is shown in
        // either case.
        if (!TextUtils.isEmpty(errorData)) {
            ToastUtil.showToast(errorData);
        }
        this.activity.loadingView.showRetry();
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        super.onAccountError(account, token);
        BankListRequest request = new BankListRequest<>(this.activity.getApplicationContext(), BankResult.class);
        BrokerInfo brokerInfo = account.getBroker();
        // With no broker, nothing is queued, so handleResult gets no reply from this call and
        // queryDone keeps its current value.
        if (brokerInfo != null) {
            request.putQueryParams(brokerInfo.brokerId, brokerInfo.acountType, token);
            this.activity.addTask(request);
        }
    }
}
