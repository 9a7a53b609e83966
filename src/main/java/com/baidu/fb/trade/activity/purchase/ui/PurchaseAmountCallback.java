/*
 * Queues a GetNewStockAmountRequest on the purchase activity when onAccountError fires, built from
 * the broker id and account type as strings plus the given token.
 */
package com.baidu.fb.trade.activity.purchase.ui;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.purchase.request.GetNewStockAmountRequest;
import com.baidu.fb.trade.queue.SimpleTradeCallback;

/**
 * 获取申购额度的自定义回调.
 */
final class PurchaseAmountCallback extends SimpleTradeCallback {
    /**
     * 父Activity.
     */
    private PurchaseActivity activity;

    PurchaseAmountCallback(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        // The base handling runs before the new request is queued.
        super.onAccountError(account, token);
        activity.addTask(GetNewStockAmountRequest.create(activity, String.valueOf(account.getBroker().brokerId),
            String.valueOf(account.getBroker().acountType), token));
    }
}
