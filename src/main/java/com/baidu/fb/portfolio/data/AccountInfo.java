package com.baidu.fb.portfolio.data;

/**
 * 账户信息
 */
public final class AccountInfo {
    /**
     * Plain holder. No check ties loggedIn to uid or token being present.
     */
    public boolean loggedIn;// 是否登录
    public String userName;// 用户名
    public String uid;// uid
    public String token;// token

}
