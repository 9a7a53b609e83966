package com.baidu.fb.trade.activity.holder;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.result.CancelQueryResult;

/**
 * The object to saved required info for cancel order.
 */
public final class CancelOrderRequest {
    /**
     * The trade account to be used to cancel order.
     */
    public final TradeAccount account;

    /**
     * The order entrust id.
     */
    public final String orderId;

    /**
     * The stock code of the order stock.
     */
    public final String stockCode;

    /**
     * The cancel query.
     */
    public CancelQueryResult.CancelQuery cancelQuery;

    /**
     * The remark for cancel order.
     */
    public String remark;

    /**
     * Create the CancelOrderRequest order.
     *
     * @param accountRef The trade account to be used to cancel order.
     * @param entrustId The order entrust id.
     * @param stockCode The stock code of the order stock.
     */
    public CancelOrderRequest(TradeAccount accountRef, String entrustId, String stockCode) {
        // Leaves the cancel query null until it is set.
        this.account = accountRef;
        this.orderId = entrustId;
        this.stockCode = stockCode;
    }

    /**
     * Create the CancelOrderRequest order.
     *
     * @param cancelRef The cancel query.
     * @param accountRef The trade account to be used to cancel order.
     * @param entrustId The order entrust id.
     * @param stockCode The stock code of the order stock.
     */
    public CancelOrderRequest(CancelQueryResult.CancelQuery cancelRef, TradeAccount accountRef, String entrustId,
                              String stockCode) {
        // Use this form when the cancel query is already known.
        this.cancelQuery = cancelRef;
        this.account = accountRef;
        this.orderId = entrustId;
        this.stockCode = stockCode;
    }
}
