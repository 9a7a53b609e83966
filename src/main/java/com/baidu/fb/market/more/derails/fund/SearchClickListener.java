/*
 * Records the search tap for the rank screen and then opens the search screen in stock suggestion
 * mode, with the activity as its context.
 */
package com.baidu.fb.market.more.derails.fund;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

final class SearchClickListener implements View.OnClickListener {
    private MarketMoreDetailsFundRankActivity activity;

    SearchClickListener(MarketMoreDetailsFundRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 点击搜索按钮
        LogUtil.recordUserTapEvent(activity, "A_rank_searclick", "A_rank_searclick");
        SearchActivity.startSearch(activity, SuggestionType.STOCK);
    }
}
