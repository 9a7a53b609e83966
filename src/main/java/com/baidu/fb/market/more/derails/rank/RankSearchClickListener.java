/*
 * On a click of the search button, logs a tap event and opens the search screen with the STOCK
 * suggestion type.
 */
package com.baidu.fb.market.more.derails.rank;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

/**
 * ClassName: RankSearchClickListener
 * Function: 搜索按钮点击事件监听器
 */
final class RankSearchClickListener implements View.OnClickListener {

	private MarketMoreDetailsRankActivity activity;
	RankSearchClickListener(MarketMoreDetailsRankActivity activity){
		this.activity = activity;
	}
	
	 @Override
	 public void onClick(View v) {
		 LogUtil.recordUserTapEvent(activity, "A_rank_searclick", "A_rank_searclick");
		 SearchActivity.startSearch(activity, SuggestionType.STOCK);
	 }
	 
};
