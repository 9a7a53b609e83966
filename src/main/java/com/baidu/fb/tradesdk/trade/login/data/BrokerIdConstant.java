package com.baidu.fb.tradesdk.trade.login.data;

/**
 * 券商ID常量
 */
public class BrokerIdConstant {
    /**
     * 券商ID
     */
    public static final int GUOJIN = 1;
    /**
     * 帐户类型：股票
     */
    public static final int ACCOUNT_TYPE_STOCK = 1;
}
