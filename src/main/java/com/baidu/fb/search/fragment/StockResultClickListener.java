/*
 * Click handler for StockSearchFragment's related-sector row. When the fragment holds related
 * plates it hides the keyboard and logs the tap, then opens MarketMoreDetailsActivity directly for
 * a single plate or SearchResultActivity with the full plate list for several, and finishes the
 * search screen in both cases.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.more.derails.MarketMoreDetailsActivity;
import com.baidu.fb.search.RelativePlate;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.result.SearchResultActivity;

/**
 * 点击相关板块
 * 
 */
final class StockResultClickListener implements View.OnClickListener {
    private StockSearchFragment fragment;

    StockResultClickListener(final StockSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // relativePlates is null after any search response that carried no plate list, so a click
        // then does nothing at all.
        if (fragment.relativePlates != null) {
            fragment.hideKeyboard();
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Mstk_S_res_clk_sector", "A_Mstk_S_res_clk_sector");
            if (fragment.relativePlates.size() == 1) {
                RelativePlate relativePlate = fragment.relativePlates.get(0);
                MarketMoreDetailsActivity.start(fragment.getActivity(), relativePlate.getType(),
                        relativePlate.getCode(), relativePlate.getName());
                fragment.finishActivity();
            }
            else if (fragment.relativePlates.size() > 1) {
                SearchResultActivity.startWithPlates(fragment.getActivity(), fragment.searchBox.getQueryWord(),
                        fragment.relativePlates, SuggestionType.STOCK_RELATIVE);
                fragment.finishActivity();
            }
        }
    }
}
