package com.baidu.fb.market.more;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

/**
 * Runs when the offline retry animation set in onRetry ends, and fades out the update-error
 * subtitle on the action bar.
 */
final class RetryClickListener implements FbLoadingView.RetryAnimationListener {
    private MarketGainsMoreActivity activity;

    RetryClickListener(MarketGainsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        activity.actionBar.fadeOutSubTitle(activity.getString(R.string.portfolio_update_error));
    }
}
