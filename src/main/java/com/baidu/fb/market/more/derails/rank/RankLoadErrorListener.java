/*
 * When the loading view's retry animation ends, shows the update-failed message as a fading
 * subtitle on the activity's action bar.
 */
package com.baidu.fb.market.more.derails.rank;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

final class RankLoadErrorListener implements FbLoadingView.RetryAnimationListener{
	
	private MarketMoreDetailsRankActivity activity;
	RankLoadErrorListener(MarketMoreDetailsRankActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onRetryAnimationEnd() {
        activity.actionBar.fadeOutSubTitle(activity.getString(R.string.portfolio_update_error));
    }
}
