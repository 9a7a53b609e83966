/*
 * A failure reply with code FAIL that carries whatever message the caller supplies.
 */
package com.baidu.fb.webview.error;

import com.baidu.fb.webview.callback.HtmlCallBack;

public class FunctionErrorCallBack extends HtmlCallBack<String>{

    public FunctionErrorCallBack (String errorMsg) {
        this.errorMsg = errorMsg;
        this.errorNo = HtmlErrorCode.FAIL;
    }

}
