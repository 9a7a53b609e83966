/*
 * Requests the theme information again when the network reconnects, so a page that failed offline
 * fills itself in.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * HotSpecialStockNetworkListener
 *
 * @describe 网络重连监听
 */
final class HotSpecialStockNetworkListener implements NetworkChangeObserver.Listener {

    private HotSpecialStockDetailActivity activity;

    HotSpecialStockNetworkListener(HotSpecialStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        // This is the same request the retry listener sends, so reconnecting and retrying load the
        // page the same way.
        activity.requestThemeInfo();
    }

    @Override
    public final void onDisconnected() {
    }
}
