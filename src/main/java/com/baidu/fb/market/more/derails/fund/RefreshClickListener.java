/*
 * Shows the action bar's refresh progress and then asks the fund rank activity to request its data
 * again.
 */
package com.baidu.fb.market.more.derails.fund;

import android.view.View;

/**
 * 刷新按钮事件监听
 */
final class RefreshClickListener implements View.OnClickListener {
    private MarketMoreDetailsFundRankActivity activity;

    RefreshClickListener(MarketMoreDetailsFundRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.actionBar.showRefreshProgress();
        activity.requestData();
    }
}
