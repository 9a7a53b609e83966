/*
 * On click, shows the action bar refresh progress before asking the activity to reload its data,
 * so the retry is visible at once.
 */
package com.baidu.fb.market.more.derails.fund;

import android.view.View;

final class FundRetryClickListener implements View.OnClickListener {

    private MarketMoreDetailsIndexFundsActivity activity;

    FundRetryClickListener(MarketMoreDetailsIndexFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.actionBar.showRefreshProgress();
        activity.loadData();
    }
}
