/*
 * Pull-to-refresh listener for the statistics list. Pulling down reloads through loadData, and
 * load-more does nothing because the fragment turns paging off.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import android.widget.ListView;

/**
 * 浮盈止损盈亏统计刷新
 *
 */
final class StatisticsRefreshListener implements com.baidu.fb.common.widget.refreshbase.RefreshListener<ListView> {
    private WinLossStatisticsFragment fragment;

    StatisticsRefreshListener(WinLossStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        fragment.loadData();
    }

    @Override
    public void onLoadMore() {
    }
}
