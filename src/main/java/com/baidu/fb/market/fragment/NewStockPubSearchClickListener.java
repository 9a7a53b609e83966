/*
 * Search button handler for the new-stock subscription page. It logs a tap with the same event
 * name the rank pages use, then opens the stock search screen.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

final class NewStockPubSearchClickListener implements View.OnClickListener {

    private NewStockPubFragment fragment;

    NewStockPubSearchClickListener(NewStockPubFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tap is recorded before the search screen starts, so it is logged even if the start
        // fails.
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_rank_searclick", "A_rank_searclick");
        SearchActivity.startSearch(fragment.getActivity(), SuggestionType.STOCK);
    }
}
