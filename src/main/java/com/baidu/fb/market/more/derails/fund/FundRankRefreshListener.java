/*
 * Connects the fund rank list's pull-to-refresh to the activity: a pull calls requestData.
 */
package com.baidu.fb.market.more.derails.fund;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class FundRankRefreshListener implements RefreshListener<ListView> {
    private MarketMoreDetailsFundRankActivity activity;

    FundRankRefreshListener(MarketMoreDetailsFundRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.requestData();
    }

    @Override
    public final void onLoadMore() {

    }
}
