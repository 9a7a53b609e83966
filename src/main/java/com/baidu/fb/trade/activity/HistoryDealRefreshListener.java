/*
 * Pull-to-refresh listener for the history deal list: pulling down reloads through reload(), and
 * pulling up fetches more through loadMore().
 */
package com.baidu.fb.trade.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

final class HistoryDealRefreshListener implements OnRefreshListener<ListView> {
    private HistoryDealActivity activity;

    HistoryDealRefreshListener(HistoryDealActivity historyDealActivity) {
        this.activity = historyDealActivity;
    }

    @Override
    public final void onPullDownToRefresh() {
        activity.reload();
    }

    @Override
    public final void onPullUpToRefresh() {
        activity.loadMore();
    }
}
