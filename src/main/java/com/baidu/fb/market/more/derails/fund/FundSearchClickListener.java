/*
 * Handles the search control. It logs a user tap event whose id and label are the same string,
 * then opens the search screen for stock suggestions from the activity.
 */
package com.baidu.fb.market.more.derails.fund;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

final class FundSearchClickListener implements View.OnClickListener {

    private MarketMoreDetailsIndexFundsActivity activity;

    FundSearchClickListener(MarketMoreDetailsIndexFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	LogUtil.recordUserTapEvent(activity, "A_rank_searclick",
    			"A_rank_searclick");
        SearchActivity.startSearch(this.activity, SuggestionType.STOCK);

    }
}
