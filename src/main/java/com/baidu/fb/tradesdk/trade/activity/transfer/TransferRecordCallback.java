/*
 * Loads transfer records for TransferRecordActivity once an account is usable. Both onSuccess and
 * onAccountReady build a BankSerialsRequest whose type is the activity's current direction, and
 * send it through the activity. An error switches the loading view to retry. The two success paths
 * differ only in the credential passed to setLoginParams.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.transfer.request.BankSerialsRequest;
import com.baidu.fb.tradesdk.trade.transfer.data.BankSerialsResult;

/**
 * 转账记录加载的回调
 */
final class TransferRecordCallback extends TradeCallbackAdapter {

    private TransferRecordActivity activity;

    TransferRecordCallback(TransferRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int statusCode, String statusMsg) {
        super.onError(statusCode, statusMsg);
        // 查询失败时显示重试按钮
        activity.loadingView.showRetry();
    }

    @Override
    public final void onSuccess(TradeAccount account, String key, String certificatePassword) {
        super.onSuccess(account, key, certificatePassword);
        // 按当前方向查询银证转账记录
        BankSerialsRequest<BankSerialsResult> r =
                new BankSerialsRequest<BankSerialsResult>(activity, BankSerialsResult.class);
        // direction is read when the request is built, so a later change of direction takes effect
        // only through a new request.
        r.putBodyParam("type", activity.direction.getValue());
        r.setLoginParams(account.getBroker().brokerId, account.getBroker().acountType, certificatePassword,
                account.getAccountNo(), account.getAccountId());
        activity.sendRequest(r);

    }

    @Override
    public final void onAccountReady(TradeAccount account, String key, boolean isLastRequestSucceed) {
        super.onAccountReady(account, key, isLastRequestSucceed);
        // 按当前方向查询银证转账记录
        BankSerialsRequest<BankSerialsResult> r =
                new BankSerialsRequest<BankSerialsResult>(activity, BankSerialsResult.class);
        r.putBodyParam("type", activity.direction.getValue());
        // key fills the slot that onSuccess fills with certificatePassword.
        r.setLoginParams(account.getBroker().brokerId, account.getBroker().acountType, key,
                account.getAccountNo(), account.getAccountId());
        activity.sendRequest(r);

    }
}
