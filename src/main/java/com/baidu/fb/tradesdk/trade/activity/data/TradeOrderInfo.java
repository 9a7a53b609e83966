package com.baidu.fb.tradesdk.trade.activity.data;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;

/**
 * 交易提示信息
 */
public final class TradeOrderInfo {
    /**
     * 股票名称
     */
    public final String stockName;

    /**
     * 股票代码
     */
    public final String stockCode;

    /**
     * 价格
     */
    public final float price;

    /**
     * 数量
     */
    public final int quantity;

    /**
     * 交易市场
     */
    public final String exchangeType;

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
     * @param stockName 股票名称
     * @param stockCode 股票代码
     * @param exchangeType 交易市场
     * @param price     价格
     * @param quantity  数量
     */
    public TradeOrderInfo(final String stockName, final String stockCode, final String exchangeType, final float price,
            final int quantity) {
        // The five constructor values are final; ptoken, password, account and verifyCode stay
        // null until a caller assigns them.
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.price = price;
        this.quantity = quantity;
        // The constructor takes exchangeType before price and quantity, unlike the field order, so
        // check argument order at call sites.
        this.exchangeType = exchangeType;
    }
}
