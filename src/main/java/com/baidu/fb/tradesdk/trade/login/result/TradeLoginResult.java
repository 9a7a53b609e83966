package com.baidu.fb.tradesdk.trade.login.result;

import com.baidu.fb.tradesdk.trade.login.data.LoginData;

/**
 * 交易登录请求的返回结果
 */
public final class TradeLoginResult {
    /**
     * 登录返回的数据
     */
    public LoginData data;
    /**
     * 服务器返回的错误码
     */
    public Integer errorNo;
    /**
     * 返回的错误信息
     */
    public String errorMsg;
}
