/*
 * Callback that sends the sell-quantity query once an account is available; the order view's
 * queryPutQuery posts it. It carries the stock code, price text, quantity and refresh flag
 * captured at construction. onAccountError builds a SellNumRequest from them plus the account's
 * broker id, account type and query token, then queues it on the view's fragment.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.SellNumRequest;
import com.baidu.fb.trade.result.PutQueryResult;

final class AccountPutQueryCallback extends SimpleTradeCallback {

    private CallPutOrderView parentView;

    private int pageSize;

    private String stockCode;

    private String priceText;

    private boolean silent;

    AccountPutQueryCallback(CallPutOrderView view, int quantity2,
            String stockCode2, String price2, boolean silent2) {
        parentView = view;
        pageSize = quantity2;
        stockCode = stockCode2;
        priceText = price2;
        silent = silent2;
    }

    @Override
    public final void onError(int code, String message) {
        super.onError(code, message);
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        // pageSize holds the quantity argument. The reply handler compares it with
        // SellNumRequest.requestType to decide whether the reply's price overwrites the price
        // input.
        SellNumRequest<PutQueryResult> request =
                new SellNumRequest<PutQueryResult>(parentView.fragment.getActivity(),
                        pageSize);
        request.buildSellNumParams(stockCode, priceText,
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                account.getQueryToken());
        // With the refresh flag set, a failed reply for this request is kept away from the error
        // processor.
        request.needsRefresh = silent;
        parentView.fragment.addTask(request);
        super.onAccountError(account, token);
    }

}
