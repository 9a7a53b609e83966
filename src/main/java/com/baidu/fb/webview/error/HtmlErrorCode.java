package com.baidu.fb.webview.error;

/**
 * html回调错误码
 */
public class HtmlErrorCode {

    /**
     * 回调成功
     */
    public static final int OK = 0;

    /**
     * 失败
     */
    public static final int FAIL = 101;

    /**
     * 不支持的方法
     */
    public static final int UNSUPPORT = -1;

}
