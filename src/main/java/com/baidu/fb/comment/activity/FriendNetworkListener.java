package com.baidu.fb.comment.activity;

import com.baidu.fb.receiver.NetworkChangeObserver;

/**
 * Starts the load timeout again when the network comes back.
 */
final class FriendNetworkListener implements NetworkChangeObserver.Listener {

    private final CommentFriendActivity activity;

    FriendNetworkListener(CommentFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        activity.restartTimeout();
    }

    @Override
    public final void onDisconnected() {
    }
}
