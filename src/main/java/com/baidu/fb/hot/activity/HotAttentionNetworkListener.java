/*
 * Reloads the attention data when the network comes back, so a list that failed while offline
 * refreshes by itself.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * HotAttentionNetworkListener
 *
 * @describe 网络重连监听
 */
final class HotAttentionNetworkListener implements NetworkChangeObserver.Listener {

    private HotAttentionActivity activity;

    HotAttentionNetworkListener(HotAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        // Only reconnection triggers work; the disconnect callback below is left empty on purpose.
        activity.refreshData();
    }

    @Override
    public final void onDisconnected() {
    }
}
