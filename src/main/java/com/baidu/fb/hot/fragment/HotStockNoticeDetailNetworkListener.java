/*
 * Each time the network reconnects, requests the stock notice detail again through the fragment's
 * requestDetail, which refreshes the page's views. A disconnect does nothing.
 */
package com.baidu.fb.hot.fragment;

import com.baidu.fb.receiver.NetworkChangeObserver;

final class HotStockNoticeDetailNetworkListener implements NetworkChangeObserver.Listener {

    private HotStockNoticeDetailFragment fragment;

    HotStockNoticeDetailNetworkListener(HotStockNoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnected() {
        fragment.requestDetail();
    }

    @Override
    public final void onDisconnected() {

    }

}
