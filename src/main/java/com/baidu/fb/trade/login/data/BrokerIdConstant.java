/*
 * Integer codes identifying a broker and an account type.
 */
package com.baidu.fb.trade.login.data;

/**
 * 券商ID及账户类型的静态常量
 */
public class BrokerIdConstant {
    public static final int GUOJIN = 1;
    public static final int ACCOUNT_TYPE_STOCK = 1;
}
