/*
 * Runs after the loading view's retry animation ends, fading the update-error text into the action
 * bar subtitle.
 */
package com.baidu.fb.market.more.derails.fund;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

/**
 * 加载失败重新加载监听
 *
 */
final class LoadingErrorRetryListener implements FbLoadingView.RetryAnimationListener {
    private MarketMoreDetailsFundRankActivity activity;

    LoadingErrorRetryListener(MarketMoreDetailsFundRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        activity.actionBar.fadeOutSubTitle(activity.getString(R.string.portfolio_update_error));
    }
}
