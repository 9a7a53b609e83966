package com.baidu.fb.hot.fragment;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * Each time the network reconnects, asks the special stock fragment to refresh if it needs to. A
 * disconnect does nothing.
 */
final class HotSpecialStockNetworkListener implements NetworkChangeObserver.Listener {

    private HotSpecialStockFragment fragment;

    HotSpecialStockNetworkListener(HotSpecialStockFragment fragment) {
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
