/*
 * Handles the refresh button: records the click, shows the action bar's refresh progress, then
 * asks the activity to request the rank list again.
 */
package com.baidu.fb.market.more.derails.rank;

import android.view.View;

final class RankRefreshClickListener implements View.OnClickListener{

	private MarketMoreDetailsRankActivity activity;
	
	RankRefreshClickListener(MarketMoreDetailsRankActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        // 点击计数
        MarketMoreDetailsRankActivity.recordRefreshClickEvent(activity);
        activity.actionBar.showRefreshProgress();
        activity.requestRankList();
        
    }
};
