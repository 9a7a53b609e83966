/*
 * Answers getCuid, a command with no payload. dispatchData calls resolveData with null, and the
 * bridge's getCuidInfo result is sent straight back to the page's callback id.
 */
package com.baidu.fb.webview.bridge;

import android.webkit.WebView;

import com.baidu.fb.webview.callback.HtmlCallBack;

final class CuidHandler implements JsBridgeClient.ResultHandler {
    private WebView webView;
    private String callbackId;
    private JsBridgeClient owner;

    CuidHandler(JsBridgeClient owner, WebView webView, String callbackId) {
        this.owner = owner;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public HtmlCallBack resolveData(Object data) {
        // The data argument is ignored, since this command carries no args.
        return owner.actions.getCuidInfo();
    }

    /**
     * This method is empty, so the page receives only what resolveData returns.
     */
    @Override
    public void onSuccess(HtmlCallBack data) {

    }

    @Override
    public void respond(HtmlCallBack result) {
        JsBridgeClient.sendCallback(webView, callbackId, result);
    }
}
