/*
 * Trade callback for loading the purchase list. Once an account is available, it builds the
 * new-stock list request from the account's broker id, account type, account number and id, and
 * queues it with the list fragment's addTask. An error whose message is not empty is shown as a
 * toast.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import android.text.TextUtils;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.purchase.newstock.GetNewStockBuyRequest;

final class PurchaseListCallback extends TradeCallbackAdapter {
    private PurchaseListFragment fragment;

    PurchaseListCallback(PurchaseListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);

        // The adapter's error handling runs first; a null or empty message then shows no toast.
        if(!TextUtils.isEmpty(msg))
            ToastUtil.showToast(msg);
    }

    @Override
    public final void onSuccess(TradeAccount tradeAccount, String passwordToken, String payLoad) {
        // After a fresh success, payLoad is passed in the same request argument where
        // onAccountReady passes the password token.
        super.onSuccess(tradeAccount, passwordToken, payLoad);

        fragment.addTask(GetNewStockBuyRequest.createGetNewStockBuy(fragment.activity, String.valueOf(tradeAccount.getBroker().brokerId),
                String.valueOf(tradeAccount.getBroker().acountType), payLoad, tradeAccount.getAccountNo(),
                tradeAccount.getAccountId()));
    }

    @Override
    public final void onAccountReady(TradeAccount tradeAccount, String passwordToken, boolean hasVerifyCode) {
        // For an account that is already ready, the existing password token is used directly.
        super.onAccountReady(tradeAccount, passwordToken, hasVerifyCode);

        fragment.addTask(GetNewStockBuyRequest.createGetNewStockBuy(fragment.activity, String.valueOf(tradeAccount.getBroker().brokerId),
                String.valueOf(tradeAccount.getBroker().acountType), passwordToken, tradeAccount.getAccountNo(),
                tradeAccount.getAccountId()));
    }
}
