/*
 * When the loading view's retry animation ends, fades out the activity's action bar subtitle with
 * the update error text from resources.
 */
package com.baidu.fb.market.more.derails.fund;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

final class FundLoadErrorListener implements FbLoadingView.RetryAnimationListener {

    private MarketMoreDetailsIndexFundsActivity activity;

    FundLoadErrorListener(MarketMoreDetailsIndexFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        activity.actionBar.fadeOutSubTitle(activity.getString(R.string.portfolio_update_error));
    }
}
