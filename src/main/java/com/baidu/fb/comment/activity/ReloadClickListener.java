/*
 * On reload, the activity's resetListState runs before loadComments, so loading starts only after
 * the list state has been reset.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 重新加载评论回复
 * 
 */
final class ReloadClickListener implements View.OnClickListener {

    private CommentDetailsActivity activity;

    ReloadClickListener(CommentDetailsActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.resetListState();
        activity.loadComments();
    }
}
