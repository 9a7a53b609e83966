package com.baidu.fb.webview.data;

/**
 * 登录页面：数据
 */
public class LoginHtmlData extends AbstractHtmlData {

    /**
     * 登录成功跳转地址
     */
    public String successUrl;

    /**
     * 登录失败跳转地址
     */
    public String failUrl;
}
