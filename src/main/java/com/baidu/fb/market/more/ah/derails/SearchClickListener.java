/*
 * Opens stock search from the action bar's search icon. It records a tap event and starts the
 * search screen with the stock suggestion type, using the activity as the launching context.
 */
package com.baidu.fb.market.more.ah.derails;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

final class SearchClickListener implements View.OnClickListener {
    private MarketMoreAHDetailsActivity activity;

    SearchClickListener(MarketMoreAHDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(activity, "A_rank_searclick",
                "A_rank_searclick");
        SearchActivity.startSearch(activity, SuggestionType.STOCK);
    }
}
