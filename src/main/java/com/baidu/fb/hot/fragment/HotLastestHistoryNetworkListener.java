package com.baidu.fb.hot.fragment;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * Builds a new polling request from the latest history fragment on each network reconnect and
 * queues it as a task. A disconnect does nothing.
 */
final class HotLastestHistoryNetworkListener implements NetworkChangeObserver.Listener {

    private HotLastestHistoryFragment fragment;

    HotLastestHistoryNetworkListener(HotLastestHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnected() {
        fragment.addTask(fragment.buildPollingRequest());
    }

    @Override
    public final void onDisconnected() {

    }

}
