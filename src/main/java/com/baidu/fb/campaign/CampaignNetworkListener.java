/*
 * Reloads the campaign page when the network comes back, but only if its web view is in the error
 * state. Losing the network does nothing.
 */
package com.baidu.fb.campaign;

import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.webview.SafeWebView;

/**
 * Reloads a page that failed once the network is back.
 */
final class CampaignNetworkListener implements NetworkChangeObserver.Listener {

    private CampaignActivity activity;

    CampaignNetworkListener(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        // A page that loaded fine is left alone, so a reconnect never reloads working content.
        if (activity.webView != null && activity.webView.getState() == SafeWebView.STATE.ERROR) {
            activity.reloadPage();
        }
    }

    @Override
    public void onDisconnected() {
    }
}
