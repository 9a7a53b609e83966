package com.baidu.fb.trade.login.data;

/**
 * 登录交易系统返回的token
 */
public final class LoginData {
    /**
     * URL编码的查询token
     */
    public String queryToken;
    /**
     * URL编码的登录token（不保证有值）
     */
    public String loginToken;
}
