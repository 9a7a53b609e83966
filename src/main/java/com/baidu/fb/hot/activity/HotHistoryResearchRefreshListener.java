/*
 * Connects pull gestures on the research history list to paging. Pulling down reloads from the
 * first page through the activity's static helper, and pulling up fetches the next page.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * HotHistoryResearchRefreshListener
 *
 * @describe 下拉刷新，上滑加载
 */
final class HotHistoryResearchRefreshListener implements OnRefreshListener<PinnedExpandableListView> {

    private HotHistoryResearchActivity activity;

    HotHistoryResearchRefreshListener(HotHistoryResearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        // This is the same call the retry listener makes, so a pull-down and a retry reload the
        // list the same way.
        HotHistoryResearchActivity.reloadFirstPage(activity);
    }

    @Override
    public final void onPullUpToRefresh() {
        // Pulling up calls loadNextPage.
        activity.loadNextPage();
    }
}
