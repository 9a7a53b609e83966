package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * The back zone steps back in the friend page's history, or closes the page.
 */
final class FriendBackListener implements View.OnClickListener {

    private final CommentFriendActivity activity;

    FriendBackListener(CommentFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.goBackOrFinish();
    }
}
