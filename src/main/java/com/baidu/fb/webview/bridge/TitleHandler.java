/*
 * Handles the setTitle bridge command. The parsed TitleHtmlData goes to the bridge's setTitle
 * action, and its return value is the only reply sent to the page's callback id.
 */
package com.baidu.fb.webview.bridge;

import android.webkit.WebView;

import com.baidu.fb.webview.callback.HtmlCallBack;
import com.baidu.fb.webview.data.TitleHtmlData;

final class TitleHandler implements JsBridgeClient.ResultHandler {
    private WebView webView;
    private String callbackId;
    private JsBridgeClient owner;

    TitleHandler(JsBridgeClient owner, WebView webView, String callbackId) {
        this.owner = owner;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public HtmlCallBack resolveData(Object data) {
        // The cast relies on dispatchData parsing with TitleHtmlData.class. A null return from
        // setTitle sends nothing.
        TitleHtmlData titleHtmlData = (TitleHtmlData) data;
        return owner.actions.setTitle(titleHtmlData);
    }

    @Override
    public void onSuccess(HtmlCallBack data) {

    }

    @Override
    public void respond(HtmlCallBack result) {
        JsBridgeClient.sendCallback(webView, callbackId, result);
    }
}
