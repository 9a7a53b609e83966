/*
 * Runs when the offline retry animation started in onRetry ends, and reports update failure in the
 * activity's action-bar subtitle.
 */
package com.baidu.fb.market.more.derails;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

final class RetryClickListener implements FbLoadingView.RetryAnimationListener {

    private MarketMoreDetailsActivity activity;

    RetryClickListener(MarketMoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        activity.actionBar.fadeOutSubTitle(activity.getString(R.string.portfolio_update_error));
    }
}
