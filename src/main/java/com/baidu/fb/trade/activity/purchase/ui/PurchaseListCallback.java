/*
 * After the base onAccountError handling, queues a GetNewStockBuyRequest on the list fragment,
 * built from the fragment's activity, the broker id and account type as strings, and the supplied
 * token.
 */
package com.baidu.fb.trade.activity.purchase.ui;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.purchase.request.GetNewStockBuyRequest;
import com.baidu.fb.trade.queue.SimpleTradeCallback;

/**
 * 新股申购列表请求回调处理.
 */
final class PurchaseListCallback extends SimpleTradeCallback {
    /**
     * 新股申购列表.
     */
    private PurchaseListFragment fragment;

    PurchaseListCallback(PurchaseListFragment purchaseFragment) {
        fragment = purchaseFragment;
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        super.onAccountError(account, token);
        // fragment.activity is set in onAttach, so this depends on the fragment being attached.
        fragment.addTask(GetNewStockBuyRequest.create(fragment.activity, String.valueOf(account.getBroker().brokerId),
            String.valueOf(account.getBroker().acountType), token));
    }
}
