/*
 * Reloads the PersonalFragment when the network reconnects, but only if its load state reports a
 * failure. Disconnect events are ignored, so a page that loaded fine is not refreshed.
 */
package com.baidu.fb.personal.fragment;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * 网络状态变化的监听器.
 */

final class NetworkChangeListener implements NetworkChangeObserver.Listener {

    private PersonalFragment fragment;

    NetworkChangeListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onConnected() {
        if (fragment.loadState.isFailed()) {
            fragment.reload();
        }
    }

}
