/*
 * Pull-to-refresh handler for the announcement list, where pulling down reloads all announcements
 * from the activity.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class AnnounceRefreshListener implements RefreshListener<ListView> {

    private AnnounceListActivity activity;

    AnnounceRefreshListener(AnnounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadAnnounces();
    }

    /**
     * Pulling up loads nothing for this list.
     */
    @Override
    public final void onLoadMore() {
    }

}
