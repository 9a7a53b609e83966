/*
 * Handles the callSysBrowser bridge command. dispatchData parses the JSON into UrlHtmlData, and
 * the bridge's openUrl action receives it with this handler. Immediate and deferred results are
 * both returned to the page's callback id.
 */
package com.baidu.fb.webview.bridge;

import android.webkit.WebView;

import com.baidu.fb.webview.callback.HtmlCallBack;
import com.baidu.fb.webview.data.UrlHtmlData;

final class CallSysBrowserHandler implements JsBridgeClient.ResultHandler {
    private WebView webView;
    private String callbackId;
    private JsBridgeClient owner;

    CallSysBrowserHandler(JsBridgeClient owner, WebView webView, String callbackId) {
        this.owner = owner;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public HtmlCallBack resolveData(Object data) {
        // The cast relies on dispatchData using UrlHtmlData.class for this command.
        UrlHtmlData urlHtmlData = (UrlHtmlData) data;
        // If openUrl returns null, no immediate reply is sent, because sendCallback skips null.
        // The action can still answer later through onSuccess.
        return owner.actions.openUrl(urlHtmlData, this);
    }

    @Override
    public void onSuccess(HtmlCallBack data) {
        JsBridgeClient.sendCallback(webView, callbackId, data);
    }

    @Override
    public void respond(HtmlCallBack result) {
        JsBridgeClient.sendCallback(webView, callbackId, result);
    }
}
