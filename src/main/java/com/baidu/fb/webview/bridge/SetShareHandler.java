/*
 * Handles the setShare bridge command. The parsed ShareHtmlData goes to the bridge's share action
 * without a handler. Only the value it returns at once reaches the page's callback id.
 */
package com.baidu.fb.webview.bridge;

import android.webkit.WebView;

import com.baidu.fb.webview.callback.HtmlCallBack;
import com.baidu.fb.webview.data.ShareHtmlData;

final class SetShareHandler implements JsBridgeClient.ResultHandler {
    private WebView webView;
    private String callbackId;
    private JsBridgeClient owner;

    SetShareHandler(JsBridgeClient owner, WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
        this.owner = owner;
    }

    @Override
    public HtmlCallBack resolveData(Object data) {
        // The cast matches the ShareHtmlData.class that dispatchData uses for setShare.
        ShareHtmlData shareData = (ShareHtmlData) data;
        return owner.actions.share(shareData);
    }

    @Override
    public void onSuccess(HtmlCallBack data) {

    }

    @Override
    public void respond(HtmlCallBack result) {
        JsBridgeClient.sendCallback(webView, callbackId, result);
    }
}
