/*
 * Connects pull-to-refresh on the fund list view to the activity. A refresh reloads the data
 * through loadData, while load-more requests do nothing, so the list never pages.
 */
package com.baidu.fb.market.more.derails.fund;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class FundRefreshListener implements RefreshListener<ListView> {

    private MarketMoreDetailsIndexFundsActivity activity;

    /**
     * 构造器
     * @param activity activity
     */
    FundRefreshListener(MarketMoreDetailsIndexFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadData();
    }

    @Override
    public final void onLoadMore() {
    }
}
