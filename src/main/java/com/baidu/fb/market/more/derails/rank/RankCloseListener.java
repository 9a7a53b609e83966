/*
 * Closes the rank screen: a click on the attached view finishes the activity passed to the
 * constructor.
 */
package com.baidu.fb.market.more.derails.rank;

import android.view.View;

/**
 * ClassName: RankCloseListener
 * Function: 关闭按钮点击事件监听. 
 */
final class RankCloseListener implements View.OnClickListener {

	private MarketMoreDetailsRankActivity activity;
	
	RankCloseListener(MarketMoreDetailsRankActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        activity.finish();
    }

};
