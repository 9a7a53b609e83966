package com.baidu.fb.trade.login.result;

import com.baidu.fb.trade.login.data.LoginData;

/**
 * 登录交易系统的返回结果
 */
public final class TradeLoginResult {

    // 错误码
    public Integer errorNo;
    // 错误消息
    public String errorMsg;
    // 返回内容
    public LoginData data;

}
