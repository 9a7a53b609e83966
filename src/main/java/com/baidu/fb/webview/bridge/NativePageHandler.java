/*
 * Carries replies for the callNativePage URL command. It is built without an owner and handed
 * directly to the bridge's handlePageRequest with the raw args, rather than going through
 * dispatchData. Any replies come only from the action calling onSuccess or respond.
 */
package com.baidu.fb.webview.bridge;

import android.webkit.WebView;

import com.baidu.fb.webview.callback.HtmlCallBack;

final class NativePageHandler implements JsBridgeClient.ResultHandler {
    private WebView webView;
    private String callbackId;

    NativePageHandler(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public HtmlCallBack resolveData(Object data) {
        // This handler is never passed to dispatchData, and it yields no immediate reply.
        return null;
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
