/*
 * Bridges the pull-to-refresh list's callbacks to the activity: pulling down does nothing, since
 * pull refresh is disabled there, while reaching the bottom requests the next batch through
 * loadMoreEvents.
 */
package com.baidu.fb.portfolio.investment;

import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class ListRefreshListener implements RefreshListener<PinnedExpandableListView> {
    private InvestmentListViewActivity activity;

    ListRefreshListener(final InvestmentListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        activity.loadMoreEvents(); // 上拉加载下一批投资事件
    }
}
