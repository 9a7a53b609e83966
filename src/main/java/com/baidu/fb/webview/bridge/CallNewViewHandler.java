/*
 * Handles the callNewView bridge command. The CallNewViewHtmlData parsed from the page's JSON goes
 * to the bridge's openNewView action along with this handler. An immediate return value and any
 * later onSuccess result both go to the page's callback id through sendCallback.
 */
package com.baidu.fb.webview.bridge;

import android.webkit.WebView;

import com.baidu.fb.webview.callback.HtmlCallBack;
import com.baidu.fb.webview.data.CallNewViewHtmlData;

final class CallNewViewHandler implements JsBridgeClient.ResultHandler {
    private WebView webView;
    private String callbackId;
    private JsBridgeClient owner;

    CallNewViewHandler(JsBridgeClient owner, WebView webView, String callbackId) {
        this.owner = owner;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public HtmlCallBack resolveData(Object data) {
        // The cast depends on dispatchData having parsed with CallNewViewHtmlData.class. Any other
        // payload type throws ClassCastException here.
        CallNewViewHtmlData callNewViewHtmlData = (CallNewViewHtmlData) data;
        // The handler is passed on so the action can reply after this call returns. A null return
        // means no reply is sent yet.
        return owner.actions.openNewView(callNewViewHtmlData, this);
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
