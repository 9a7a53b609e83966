/*
 * The refresh button reloads the fragment returned by getActivityFragment, which need not be the
 * one that built this listener, using the same loadTab(2) and visibility notice as
 * pull-to-refresh.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class RefreshButtonClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    RefreshButtonClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        StockDetailsfragmentBase detailsFragment = fragment
                .getActivityFragment();
        // With no such fragment, the click is ignored and not logged.
        if (detailsFragment != null) {
            detailsFragment.loadTab(2);
            LogUtil.recordUserTapEvent(fragment.activity, "A_Stk_D_refreshBtn",
                    "A_Stk_D_refreshBtn");
            detailsFragment.notifyCurrentTabVisible();
        }
    }
}
