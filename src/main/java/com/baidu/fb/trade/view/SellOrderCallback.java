/*
 * On an account error, it queues a BuyNumRequest on the owner's fragment. The request is built
 * from the stored priceType, stock code and name, and from the account's broker id, account type
 * and query token, with showDialog as needsRefresh. It then runs SimpleTradeCallback's own
 * onAccountError. onError just passes the call to the superclass.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.BuyNumRequest;

final class SellOrderCallback extends SimpleTradeCallback {
    private String stockName;
    private boolean showDialog;
    private String stockCode;
    private int priceType;
    private CallPutView owner;

    /**
     * Everything the request needs besides the account is captured here, so onAccountError can
     * rebuild it later.
     */
    SellOrderCallback(CallPutView owner, int priceType, String stockCode, String stockName, boolean showDialog) {
        this.owner = owner;
        this.priceType = priceType;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.showDialog = showDialog;
    }

    @Override
    public final void onError(int status, String msg) {
        super.onError(status, msg);
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        BuyNumRequest req = new BuyNumRequest(owner.fragment.getActivity(), priceType);
        req.buildBuyNumParams(stockCode,
                stockName,
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                account.getQueryToken());
        req.needsRefresh = showDialog;
        owner.fragment.addTask(req);
        // The superclass handler runs only after the request has been queued.
        super.onAccountError(account, token);
    }
}
