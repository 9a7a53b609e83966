/*
 * Search button handler for the fund flow page. It logs a tap event, then opens the search screen
 * with stock suggestions, using the fragment's activity as context.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

final class FundFlowSearchClickListener implements View.OnClickListener {

    private FundFlowMoreFragmentBase fragment;

    FundFlowSearchClickListener(FundFlowMoreFragmentBase fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity is used both as the logging context and as the host for starting
        // the search screen.
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_rank_searclick", "A_rank_searclick");
        SearchActivity.startSearch(fragment.getActivity(), SuggestionType.STOCK);
    }
}
