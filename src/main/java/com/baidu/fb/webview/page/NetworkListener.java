/*
 * Reacts to connectivity changes for one WebActivity. On both connect and disconnect it refreshes
 * the bridge user agent. On reconnect it also retries a page whose load ended in error.
 * WebActivity registers it in onResume and removes it in onPause.
 */
package com.baidu.fb.webview.page;

import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.webview.bridge.JsBridge;
import com.baidu.fb.webview.widget.FbWebView;

/**
 * 监听网络变化的改变
 */
final class NetworkListener implements NetworkChangeObserver.Listener {
    /**
     * 所属页面的引用
     */
    private WebActivity activity;

    /**
     * 构造函数
     *
     * @param activity 所属页面
     */
    NetworkListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        JsBridge.setUserAgent(activity.webView);

        if (activity.webView != null) {
            // Only a page left in the ERROR state is retried. A page that loaded fine is not
            // reloaded on reconnect.
            if (activity.webView.getState() == FbWebView.State.ERROR) {
                activity.onRetry();
            }
        }
    }

    @Override
    public final void onDisconnected() {
        JsBridge.setUserAgent(activity.webView);
    }
}
