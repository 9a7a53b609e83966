/*
 * Runs when the loading view's retry animation ends, which onRetry starts only when offline, and
 * shows the update-error subtitle in the activity's action bar.
 */
package com.baidu.fb.market.more.ah.derails;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

final class RetryListener implements FbLoadingView.RetryAnimationListener {
    private MarketMoreAHDetailsActivity activity;

    RetryListener(MarketMoreAHDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        activity.actionBar.fadeOutSubTitle(activity.getString(R.string.portfolio_update_error));
    }
}
