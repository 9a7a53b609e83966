package com.baidu.fb.market.more;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

/**
 * Handles the action bar search image: it records the tap, then opens stock search from the rank
 * screen.
 */
final class SearchClickListener implements View.OnClickListener {
    private MarketGainsMoreActivity activity;

    SearchClickListener(MarketGainsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(activity, "A_rank_searclick", "A_rank_searclick");
        SearchActivity.startSearch(activity, SuggestionType.STOCK);
    }
}
