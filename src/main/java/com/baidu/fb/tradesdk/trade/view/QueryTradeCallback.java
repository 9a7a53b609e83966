/*
 * Once the trade account is available, builds a SellCountRequest for the stored stock, market and
 * price and queues it on the page's fragment. The stock, market, price and request type are all
 * fixed at construction.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.SellCountRequest;

/**
 * 获取最大可下单余量
 */
final class QueryTradeCallback extends TradeCallbackAdapter {

    private PutPage page;

    private int type;

    private String stockCode;

    private String exchangeType;

    private String price;

    QueryTradeCallback(PutPage page, int type, String stockCode, String exchangeType,
                       String price) {
        this.page = page;
        this.type = type;
        this.stockCode = stockCode;
        this.exchangeType = exchangeType;
        this.price = price;
    }

    /**
     * Errors are left to the base adapter, and nothing on the page changes here.
     */
    @Override
    public final void onError(final int code, final String error) {
        super.onError(code, error);
    }

    @Override
    public final void onSuccess(final TradeAccount account, final String className,
                                final String action) {
        // On success the action string goes where onAccountReady passes the account's session key.
        // On both paths the broker id, account type, account number and account id come from the
        // account.
        super.onSuccess(account, className, action);
        SellCountRequest request = new SellCountRequest(page.fragment.getActivity(),
                type);
        request.querySellCount(stockCode, exchangeType, price,
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), action, account.getAccountNo(),
                account.getAccountId());
        // The flag is set after the query fields and before queueing, so the request is queued
        // with ignoreError false.
        request.ignoreError = false;
        page.fragment.addTask(request);
    }

    @Override
    public final void onAccountReady(final TradeAccount account, final String className,
                                     final boolean visible) {
        SellCountRequest request = new SellCountRequest(page.fragment.getActivity(),
                type);
        request.querySellCount(stockCode, exchangeType, price,
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), account.getSessionKey(),
                account.getAccountNo(), account.getAccountId());
        request.ignoreError = false;
        page.fragment.addTask(request);
    }
}
