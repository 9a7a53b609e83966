/*
 * Reacts to connectivity changes for the web activity: both events refresh the web view's user
 * agent through JsBridge, and on reconnect a page left in the ERROR state is reloaded via onRetry.
 */
package com.baidu.fb.webviewOutter;

import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.webview.bridge.JsBridge;
import com.baidu.fb.webview.widget.FbWebView;

final class NetworkListener implements NetworkChangeObserver.Listener {
    private WebActivityOutter outter;

    NetworkListener(WebActivityOutter outter) {
        this.outter = outter;
    }

    @Override
    public final void onConnected() {
        JsBridge.setUserAgent(outter.webView);
        if (outter.webView != null && outter.webView.getState() == FbWebView.State.ERROR) {
            outter.onRetry();
        }
    }

    @Override
    public final void onDisconnected() {
        JsBridge.setUserAgent(outter.webView);
    }
}
