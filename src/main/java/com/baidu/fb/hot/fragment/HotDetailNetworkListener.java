package com.baidu.fb.hot.fragment;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * Asks the hot detail fragment to refresh its data each time the network reconnects. Losing the
 * connection triggers nothing.
 */
final class HotDetailNetworkListener implements NetworkChangeObserver.Listener {

    private HotDetailFragment fragment;

    HotDetailNetworkListener(HotDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnected() {
        fragment.refreshData();
    }

    @Override
    public final void onDisconnected() {

    }

}
