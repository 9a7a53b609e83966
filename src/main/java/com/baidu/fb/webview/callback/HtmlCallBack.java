package com.baidu.fb.webview.callback;

import com.baidu.fb.webview.error.HtmlErrorCode;

/**
 * 回调webview相关业务的回调的Model类
 */
public class HtmlCallBack<T> {

    /** 0代表成功，其他值代表失败 */
    public int errorNo = HtmlErrorCode.OK;

    /** 错误消息 */
    public String errorMsg;

    /** 业务相关的数据model */
    public T data;
}
