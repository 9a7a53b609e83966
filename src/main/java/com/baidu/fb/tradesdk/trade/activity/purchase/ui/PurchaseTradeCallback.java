/*
 * Trade callback for loading purchase amounts. Once a trade account is available, it sends the
 * amount request through the activity, whose onResponse handles the reply. On error it tells any
 * shown apply fragment that the load failed.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.purchase.newstock.GetNewStockAmountRequest;

final class PurchaseTradeCallback extends TradeCallbackAdapter {
    private PurchaseActivity activity;

    PurchaseTradeCallback(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);
        // With no apply fragment shown, only the adapter's error handling runs.
        if (activity.applyCallback != null) {
            activity.applyCallback.onLoadFailed();
        }
    }

    @Override
    public final void onSuccess(TradeAccount tradeAccount, String passwordToken, String payLoad) {
        // After a fresh success, payLoad is passed where onAccountReady passes the password token.
        super.onSuccess(tradeAccount, passwordToken, payLoad);
        activity.sendRequest(GetNewStockAmountRequest.createGetNewStockAmount(activity, String.valueOf(tradeAccount.getBroker().brokerId),
                String.valueOf(tradeAccount.getBroker().acountType), payLoad, tradeAccount.getAccountNo(),
                tradeAccount.getAccountId()));
    }

    @Override
    public final void onAccountReady(TradeAccount tradeAccount, String passwordToken, boolean hasVerifyCode) {
        super.onAccountReady(tradeAccount, passwordToken, hasVerifyCode);
        activity.sendRequest(GetNewStockAmountRequest.createGetNewStockAmount(activity, String.valueOf(tradeAccount.getBroker().brokerId),
                String.valueOf(tradeAccount.getBroker().acountType), passwordToken, tradeAccount.getAccountNo(),
                tradeAccount.getAccountId()));
    }
}
