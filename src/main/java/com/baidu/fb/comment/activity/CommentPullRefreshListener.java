/*
 * Forwards the list's pull gestures to the comment details page. Pulling down reloads the comments
 * through loadComments, and pulling up fetches more through the static loadMoreComments helper.
 */
package com.baidu.fb.comment.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * 刷新监听器, 处理下拉刷新和上拉加载
 */
final class CommentPullRefreshListener implements OnRefreshListener<ListView> {
    private CommentDetailsActivity activity;

    CommentPullRefreshListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        activity.loadComments();
    }

    @Override
    public final void onPullUpToRefresh() {
        CommentDetailsActivity.loadMoreComments(activity);
    }
}
