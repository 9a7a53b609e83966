package com.baidu.fb.tradesdk.trade.activity.data;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;

/**
 * 交易提示信息
 */
public final class TradeOrderInfo {
    /**
     * 股票代码
     */
    public final String stockCode;

    /**
     * 股票名称
     */
    public final String stockName;

    /**
     * 价格
     */
    public final float price;

    /**
     * 数量
     */
    public final int quantity;

    /**
     * 时间
     */
    public final String tradeDate;

    /**
     * ptoken 交易令牌
     */
    public String ptoken;

    /**
     * password 交易密码
     */
    public String password;

    /**
     * account交易账户
     */
    public TradeAccount account;

    /**
     * verifyCode校验码
     */
    public String verifyCode;

    /**
     * 初始化
     *
     * @param stockCode 股票代码
     * @param stockName 股票名称
     * @param tradeDate 时间
     * @param price     价格
     * @param quantity  数量
     */
    public TradeOrderInfo(final String stockCode, final String stockName, final String tradeDate, final float price,
            final int quantity) {
        // The five constructor values are final; ptoken, password, account and verifyCode stay
        // null until a caller assigns them.
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.price = price;
        this.quantity = quantity;
        // The constructor takes tradeDate before price and quantity, unlike the field order, so
        // check argument order at call sites.
        this.tradeDate = tradeDate;
    }
}
