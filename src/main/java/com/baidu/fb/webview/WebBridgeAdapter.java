/*
 * Joins a WebBridge to a WebView's chrome callbacks: prompt() messages the bridge accepts are
 * answered at once, others go to the default handling, and received titles are passed on.
 */
package com.baidu.fb.webview;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that hands the page's prompt() calls and its title to a WebBridge.
 */
public class WebBridgeAdapter<T extends WebBridge> extends WebChromeClient {

    protected final T bridge;

    public WebBridgeAdapter(T bridge) {
        this.bridge = bridge;
    }

    /**
     * The context is not kept; this behaves like the one-argument constructor.
     */
    public WebBridgeAdapter(Context context, T bridge) {
        this(bridge);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        if (bridge != null && bridge.handleCall(message)) {
            // Answers the page's prompt without a dialog, and returning true tells the web view it
            // was handled.
            result.confirm();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (bridge != null) {
            bridge.onTitle(title);
        }
    }
}
