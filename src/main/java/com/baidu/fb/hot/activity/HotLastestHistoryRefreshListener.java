/*
 * Connects pull gestures on the latest-history list to paging. Pulling down requests page 0 again,
 * and pulling up fetches the next page.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * HotLastestHistoryRefreshListener
 *
 * @describe 下拉刷新,上拉刷新监听
 */
final class HotLastestHistoryRefreshListener implements OnRefreshListener<PinnedExpandableListView> {

    private HotLastestHistoryActivity activity;

    HotLastestHistoryRefreshListener(HotLastestHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        // Page 0 is the first page, which is the same request the retry listener sends.
        activity.requestPage(0);
    }

    @Override
    public final void onPullUpToRefresh() {
        activity.loadNextPage();
    }
}
