/*
 * Holds one shared, mutable static key string for the trade code.
 */
package com.baidu.fb.tradesdk.trade.common.base;

/**
 * 交易常量类
 */
public final class TradeConstants {
    public static String secretKey = "YOUR_SECRET_KEY";
}
