/*
 * A fixed failure reply with code FAIL, saying the passed arguments parsed to nothing.
 */
package com.baidu.fb.webview.error;

import com.baidu.fb.webview.callback.HtmlCallBack;

/**
 * 出现错误的时候的CallBack对象，这下面的对象是固定的，不用动态生成了
 */

public class DataErrorCallBack extends HtmlCallBack<String> {

    public DataErrorCallBack () {
        this.errorMsg = "传入参数解析为空";
        this.errorNo = HtmlErrorCode.FAIL;
    }
}
