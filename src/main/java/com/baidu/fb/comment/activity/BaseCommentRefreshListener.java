/*
 * Connects pull gestures to paging. Pulling down reloads the first page and pulling up loads the
 * next one. Both first clear refreshFromNetwork, which BaseCommentAnimationListener sets back to
 * true.
 */
package com.baidu.fb.comment.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * 评论页刷新事件
 */
final class BaseCommentRefreshListener implements OnRefreshListener<ListView> {

    private BaseCommentActivity activity;

    BaseCommentRefreshListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    // 刷新列表
    @Override
    public void onPullDownToRefresh() {
        activity.refreshFromNetwork = false;
        activity.reloadFirstPage();
    }

    // 加载下一页
    @Override
    public void onPullUpToRefresh() {
        activity.refreshFromNetwork = false;
        activity.loadNextPage();
    }
}
