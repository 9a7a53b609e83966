/*
 * Refresh callbacks for the notice list. Both a refresh and a load-more first update the
 * last-updated label; then one reloads the notices and the other loads more.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class StockDetailsNoticeRefreshListener implements
        RefreshListener<ListView> {
    private StockDetailsNoticeActivity activity;

    StockDetailsNoticeRefreshListener(
            StockDetailsNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        StockDetailsNoticeActivity.updateLastUpdatedLabel(activity);
        activity.refreshNotices();
    }

    @Override
    public final void onLoadMore() {
        StockDetailsNoticeActivity.updateLastUpdatedLabel(activity);
        StockDetailsNoticeActivity.loadMoreNotices(activity);
    }
}
