/*
 * Handles the refresh button. It closes the sort popup, records a tap event, shows progress on the
 * host's refresh view, then starts the network refresh.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 刷新按钮回调
 */
final class RefreshClickListener implements View.OnClickListener {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    RefreshClickListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeSortPopup();

        LogUtil.recordUserTapEvent(fragment.getActivity(),
                                   "A_Mstk_H_refreshBtn",
                                   "A_Mstk_H_refreshBtn");
        // Progress is shown before the request starts, a step that the pull path in
        // PullRefreshListener does not take.
        fragment.refreshView.showProgress();
        fragment.refreshFromNetwork();
    }
}
