/*
 * Each time connectivity returns, a stock-list sync is attempted so queued commands can go out;
 * losing the connection does nothing.
 */
package com.baidu.fb.portfolio.stocklist;

import com.baidu.fb.receiver.NetworkChangeObserver;

final class NetworkStateListener implements NetworkChangeObserver.Listener {

    private StockListSyncManager manager;

    NetworkStateListener(StockListSyncManager m) {
        manager = m;
    }

    @Override
    public final void onConnected() {
        manager.trySync();
    }

    @Override
    public final void onDisconnected() {
    }
}
