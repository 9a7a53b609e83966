/*
 * Connects the pull-to-refresh list to the activity. Pulling down requests the first page again
 * (type 0), and scrolling to the end asks for messages after the last one loaded.
 */
package com.baidu.fb.remind.center;

import com.baidu.fb.common.widget.PinnedExpandableListView;

/**
 * 下拉刷新或者上拉加载回调
 *
 */
final class RefreshListener implements com.baidu.fb.common.widget.refreshbase.RefreshListener<PinnedExpandableListView> {
    private RemindMessageCenterActivity activity;
    RefreshListener(RemindMessageCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onRefresh() {
        activity.requestMessages(0);
    }

    @Override
    public final void onLoadMore() {
        activity.loadMore();
    }
}
