package com.baidu.fb.comment.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * 评论页刷新事件
 */
final class BaseCommentRefreshListener implements RefreshListener<ListView> {

    private BaseCommentActivity activity;

    BaseCommentRefreshListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    // 刷新列表
    @Override
    public void onHeaderRefresh() {
        // The flag is cleared before loading; the animation listener sets it back to true.
        activity.refreshFromNetwork = false;
        activity.reloadFirstPage();
    }

    // 加载下一页
    @Override
    public void onFooterRefresh() {
        activity.refreshFromNetwork = false;
        activity.loadNextPage();
    }
}
