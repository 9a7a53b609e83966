/*
 * Records a search button tap and then opens the search screen set to stock suggestions, using the
 * owning fragment's activity for both.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

/**
 * 《搜索按钮》监听
 * 
 */
final class MarketSearchClickListener implements android.view.View.OnClickListener {
    private MarketFragment owner;

    MarketSearchClickListener(MarketFragment marketFragment) {
        owner = marketFragment;
    }

    @Override
    public final void onClick(View view) {
        // 搜索
        LogUtil.recordUserTapEvent(owner.getActivity(), "A_Mkt_H_searchBtn",
                "A_Mkt_H_searchBtn");

        // The tap is recorded before the screen starts, with the same event name passed as both id
        // and label.
        SearchActivity.startSearch(owner.getActivity(), SuggestionType.STOCK);
    }
}
