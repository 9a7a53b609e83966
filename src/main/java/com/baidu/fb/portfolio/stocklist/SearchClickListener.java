/*
 * Handles the search button. It closes the sort popup, records a tap event and opens search,
 * without the market checks that ListActionClickListener applies.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 搜索按钮回调
 */
final class SearchClickListener implements View.OnClickListener {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    SearchClickListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeSortPopup();
        LogUtil.recordUserTapEvent(fragment.getActivity(),
                                   "A_Mstk_H_seinput",
                                   "A_Mstk_H_seinput");
        // Search opens only after the popup is closed and the event is logged.
        fragment.openSearch();
    }
}
