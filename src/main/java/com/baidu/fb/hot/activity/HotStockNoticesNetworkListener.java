/*
 * Reloads the notice list when the network reconnects, while the disconnect callback is left
 * empty.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * HotStockNoticesNetworkListener
 *
 * @describe 网络状态变化监听
 */
final class HotStockNoticesNetworkListener implements NetworkChangeObserver.Listener {

    private HotStockNoticesActivity activity;

    HotStockNoticesNetworkListener(HotStockNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        // prepareRefresh runs before loadData, so the activity is reset for a refresh before the
        // new load starts.
        activity.prepareRefresh("");
        activity.loadData();
    }

    @Override
    public final void onDisconnected() {
    }
}
