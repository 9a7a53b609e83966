/*
 * Handles the configTitlebar bridge command. The parsed TitleBarHtmlData goes to the bridge's
 * setTitleBar action, and its return value is the only reply sent to the page's callback id.
 */
package com.baidu.fb.webview.bridge;

import android.webkit.WebView;

import com.baidu.fb.webview.callback.HtmlCallBack;
import com.baidu.fb.webview.data.TitleBarHtmlData;

final class TitleBarHandler implements JsBridgeClient.ResultHandler {
    private WebView webView;
    private String callbackId;
    private JsBridgeClient owner;

    TitleBarHandler(JsBridgeClient owner, WebView webView, String callbackId) {
        this.owner = owner;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public HtmlCallBack resolveData(Object data) {
        // The cast matches the TitleBarHtmlData.class that dispatchData uses for configTitlebar.
        TitleBarHtmlData titleBarHtmlData = (TitleBarHtmlData) data;
        return owner.actions.setTitleBar(titleBarHtmlData);
    }

    @Override
    public void onSuccess(HtmlCallBack data) {

    }

    @Override
    public void respond(HtmlCallBack result) {
        JsBridgeClient.sendCallback(webView, callbackId, result);
    }
}
