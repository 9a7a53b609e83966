package com.baidu.fb.tradesdk.trade.activity.data;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.result.CancelQueryResult;

/**
 * 撤单查询数据
 */
public final class CancelQueryData {
    /**
     * 撤单查询
     */
    public CancelQueryResult.CancelQuery cancelQuery;

    /**
     * 交易账户
     */
    public final TradeAccount account;

    /*
     * orderId 委托编号
     */
    public final String orderId;

    /**
     * stockCode 股票代码
     */
    public final String stockCode;

    /**
     * remark备注
     */
    public String remark;

    /**
     * @param account   实例化交易账户
     * @param orderId   委托编号
     * @param stockCode 股票代码
     */
    public CancelQueryData(final TradeAccount account, final String orderId, final String stockCode) {
        // This constructor leaves cancelQuery null, so readers must check it before use. remark
        // stays null under both constructors until it is assigned.
        this.account = account;
        this.orderId = orderId;
        this.stockCode = stockCode;
    }

    /**
     * @param cancelQuery 撤单详情
     * @param account     交易账户
     * @param orderId     委托编号
     * @param stockCode   股票代码
     */
    public CancelQueryData(final CancelQueryResult.CancelQuery cancelQuery, final TradeAccount account,
            final String orderId, final String stockCode) {
        // Same as the shorter constructor but with the query result attached. account, orderId and
        // stockCode cannot change after this point.
        this.cancelQuery = cancelQuery;
        this.account = account;
        this.orderId = orderId;
        this.stockCode = stockCode;
    }
}
