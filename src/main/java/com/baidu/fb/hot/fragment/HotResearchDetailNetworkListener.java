package com.baidu.fb.hot.fragment;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * Requests the research detail fragment's data again each time the network reconnects. The
 * disconnect callback is empty.
 */
final class HotResearchDetailNetworkListener implements NetworkChangeObserver.Listener {

    private HotResearchDetailFragment fragment;

    HotResearchDetailNetworkListener(HotResearchDetailFragment fragment) {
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
