package com.baidu.fb.comment.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the load timeout (message 100): the page is given up and the retry view shown.
 */
final class FriendHandler extends Handler {

    private final CommentFriendActivity activity;

    FriendHandler(CommentFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100 && activity.loadingView != null) {
            if (activity.webView != null) {
                activity.webView.stopLoading();
            }
            activity.loadingView.showRetry();
        }
    }
}
