/*
 * Once trading credentials are available, queues a buy-count request on the page's fragment for
 * one stock at one price, using the quantity, stock code, price and exchange type fixed at
 * construction. The request is built the same way whether credentials arrive through onSuccess,
 * which supplies a token, or through onAccountReady, which reads the session key from the account.
 * onError adds nothing beyond the adapter's own handling.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.BuyCountRequest;

final class CallPageBuyRequestCallback extends TradeCallbackAdapter {

    /**
     * {@link CallPage}
     */
    private CallPage page;

    /**
     * 买入数量
     */
    private int quantity;

    /**
     * 股票代码
     */
    private String stockCode;

    /**
     * 股票价格
     */
    private String price;

    /**
     * 交易所类型(sh, sz)
     */
    private String exchangeType;

    /**
     * 构造函数
     *
     * @param page         {@link CallPage}
     * @param quantity     买入数量
     * @param stockCode    股票代码
     * @param price        股票价格
     * @param exchangeType 交易所类型(sh, sz)
     */
    CallPageBuyRequestCallback(CallPage page, int quantity, String stockCode, String price,
                               String exchangeType) {
        super();
        this.page = page;
        this.quantity = quantity;
        this.stockCode = stockCode;
        this.price = price;
        this.exchangeType = exchangeType;
    }

    @Override
    public final void onError(int retcode, String retmsg) {
        super.onError(retcode, retmsg);
    }

    @Override
    public final void onSuccess(TradeAccount account, String brokerCode, String token) {
        super.onSuccess(account, brokerCode, token);

        // The quantity goes to the request constructor rather than to queryBuyCount; broker id and
        // account type are sent as strings.
        BuyCountRequest<CallPage> request = new BuyCountRequest<CallPage>(page.fragment.getActivity(), quantity);
        request.queryBuyCount(stockCode, price, exchangeType, String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                token, account.getAccountNo(), account.getAccountId());
        // The flag is set before addTask hands the request to the fragment.
        request.ignoreError = false;
        page.fragment.addTask(request);
    }

    @Override
    public final void onAccountReady(TradeAccount account, String broker, boolean error) {
        // Same request as in onSuccess, except that the account's session key takes the place of
        // the token; the error argument is not read.
        BuyCountRequest<CallPage> request = new BuyCountRequest<CallPage>(page.fragment.getActivity(), quantity);
        request.queryBuyCount(stockCode, price, exchangeType, String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                account.getSessionKey(), account.getAccountNo(), account.getAccountId());
        request.ignoreError = false;
        page.fragment.addTask(request);
    }

}
