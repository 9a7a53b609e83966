/*
 * A fixed reply with code UNSUPPORT (-1), saying that the called method does not exist.
 */
package com.baidu.fb.webview.error;

import com.baidu.fb.webview.callback.HtmlCallBack;

/**
 * 出现错误的时候的CallBack对象，这下面的对象是固定的，不用动态生成了
 */

public class UnsupportErrorCallBack extends HtmlCallBack<String> {

    public UnsupportErrorCallBack () {
        this.errorMsg = "方法不存在";
        this.errorNo = HtmlErrorCode.UNSUPPORT;
    }
}
