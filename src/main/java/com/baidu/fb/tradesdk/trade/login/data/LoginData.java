package com.baidu.fb.tradesdk.trade.login.data;

/**
 * 登录返回数据的内容
 */
public final class LoginData {
    /**
     * 交易所登录的Token值
     */
    public String loginToken;
}
