package com.baidu.fb.webview.callback;

/**
 * 返回给web端的用户信息callback
 */
public class UserInfoCallBack {

    // 是否登录
    public String islogin;

    // 头像
    public String avatar;

    // 用户名
    public String userName;

    // uid
    public String uid;

    // 加密的uid
    public String encryptUid;


    // 显示的名称
    public String displayName;

    // 帐号
    public String accountId;

    // 帐号名
    public String accountName;
}
