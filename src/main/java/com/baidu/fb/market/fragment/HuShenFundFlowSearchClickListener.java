/*
 * Opens stock search when the search box is tapped, after recording the tap event.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

/**
 *
 * 沪深A股个股资金流向点击搜索框监听器
 *
 */
final class HuShenFundFlowSearchClickListener implements View.OnClickListener {

    private HuShenFundFlowFragment fragment;

    HuShenFundFlowSearchClickListener(HuShenFundFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The event is logged before the search screen starts, with the same id passed as both
        // arguments, and the stock suggestion type is chosen.
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_rank_searclick",
                "A_rank_searclick");
        SearchActivity.startSearch(fragment.getActivity(), SuggestionType.STOCK);
    }
}
