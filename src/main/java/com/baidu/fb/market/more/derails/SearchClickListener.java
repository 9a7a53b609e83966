/*
 * Handles the action-bar search button: it logs a tap and opens the search screen in its STOCK
 * suggestion mode, whatever sector is shown.
 */
package com.baidu.fb.market.more.derails;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

final class SearchClickListener implements View.OnClickListener {
    private MarketMoreDetailsActivity activity;

    SearchClickListener(MarketMoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(activity, "A_rank_searclick", "A_rank_searclick");
        SearchActivity.startSearch(activity, SuggestionType.STOCK);
    }
}
