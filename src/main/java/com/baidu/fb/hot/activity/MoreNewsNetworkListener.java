/*
 * Reacts to the network observer for the concept news activity: on each reconnect it asks the
 * activity to request its concept news again, and a disconnect does nothing.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * Loads the concept news again once the network is back.
 */
final class MoreNewsNetworkListener implements NetworkChangeObserver.Listener {

    private final HotDetailMoreNewsActivity activity;

    MoreNewsNetworkListener(HotDetailMoreNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        activity.requestConceptNews();
    }

    @Override
    public final void onDisconnected() {
    }
}
