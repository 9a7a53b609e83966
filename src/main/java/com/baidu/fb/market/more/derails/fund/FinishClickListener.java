/*
 * Closes the fund rank activity on any click of the view it is attached to.
 */
package com.baidu.fb.market.more.derails.fund;

import android.view.View;

/**
 * finish点击事件监听
 */
final class FinishClickListener implements View.OnClickListener {
    private MarketMoreDetailsFundRankActivity activity;

    FinishClickListener(MarketMoreDetailsFundRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
