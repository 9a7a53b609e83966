package com.baidu.fb.trade.common.request;

/**
 * 交易秘钥信息载体
 */
public final class TradeKeys {
    /**
     * 生成交易 token 用的秘钥。
     */
    public static String secretKey = "YOUR_SECRET_KEY";
}
