/*
 * On each reconnect, reloads the contest activity's web view only when one exists and is in the
 * ERROR state. A web view in any other state is left alone, and disconnects do nothing.
 */
package com.baidu.fb.match;

import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.webview.SafeWebView;

/**
 * Reloads a contest page that failed once the network is back.
 */
final class MatchNetworkListener implements NetworkChangeObserver.Listener {

    private StockMatchAcitivity activity;

    MatchNetworkListener(StockMatchAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        if (activity.webView != null && activity.webView.getState() == SafeWebView.STATE.ERROR) {
            activity.reloadWebView();
        }
    }

    @Override
    public void onDisconnected() {
    }
}
