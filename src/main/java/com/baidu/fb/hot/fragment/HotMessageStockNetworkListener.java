package com.baidu.fb.hot.fragment;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * Each time the network reconnects, asks the message stock fragment to refresh if it needs to.
 * Going offline triggers nothing.
 */
final class HotMessageStockNetworkListener implements NetworkChangeObserver.Listener {

    private HotMessageStockFragment fragment;

    HotMessageStockNetworkListener(HotMessageStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnected() {
        fragment.refreshIfNeeded();
    }

    @Override
    public final void onDisconnected() {

    }

}
