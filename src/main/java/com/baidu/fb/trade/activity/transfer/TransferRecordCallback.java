/*
 * Callback posted by TransferRecordActivity.initDialogs. onAccountError builds a
 * BankSerialsRequest from the activity's direction value as bankTransferType, the account's query
 * token, and its broker's account type and id, then queues it; the reply goes to the activity's
 * handleResult. onError passes the code to the activity's error processor with a
 * RetryErrorCallback around refreshTask.
 */
package com.baidu.fb.trade.activity.transfer;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.error.RetryErrorCallback;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.transfer.data.BankSerialsResult;
import com.baidu.fb.trade.transfer.request.BankSerialsRequest;

final class TransferRecordCallback extends SimpleTradeCallback {
    private TransferRecordActivity activity;

    TransferRecordCallback(TransferRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String errorData) {
        super.onError(errorCode, errorData);
        this.activity.errorProcessor.handleError(errorCode, errorData,
                new RetryErrorCallback(this.activity.refreshTask, (byte) 0));
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        super.onAccountError(account, token);
        BankSerialsRequest request = new BankSerialsRequest<>(this.activity, BankSerialsResult.class);
        // direction must already be set, which onCreate does before initDialogs posts this
        // callback.
        request.putParam("bankTransferType", this.activity.direction.getValue());
        request.putParam("queryToken", account.getQueryToken());
        request.putParam("accountType", account.getBroker().acountType);
        request.putParam("brokerId", account.getBroker().brokerId);
        this.activity.addTask(request);
    }
}
