/*
 * Handles the loginto bridge command. The parsed LoginHtmlData goes to the bridge's openLogin
 * action with this handler. Only the value openLogin returns at once is sent to the page's
 * callback id, because onSuccess here does nothing.
 */
package com.baidu.fb.webview.bridge;

import android.webkit.WebView;

import com.baidu.fb.webview.callback.HtmlCallBack;
import com.baidu.fb.webview.data.LoginHtmlData;

final class LoginHandler implements JsBridgeClient.ResultHandler {
    private WebView webView;
    private String callbackId;
    private JsBridgeClient owner;

    LoginHandler(JsBridgeClient owner, WebView webView, String callbackId) {
        this.owner = owner;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public HtmlCallBack resolveData(Object data) {
        // The cast relies on dispatchData having parsed with LoginHtmlData.class.
        LoginHtmlData loginHtmlData = (LoginHtmlData) data;
        return owner.actions.openLogin(loginHtmlData, this);
    }

    @Override
    public void onSuccess(HtmlCallBack data) {

    }

    @Override
    public void respond(HtmlCallBack result) {
        JsBridgeClient.sendCallback(webView, callbackId, result);
    }
}
