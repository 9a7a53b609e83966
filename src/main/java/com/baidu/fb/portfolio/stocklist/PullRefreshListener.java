/*
 * Connects the pull-to-refresh widget to the host. A completed pull records a tap event and then
 * starts the host's network refresh. Load-more requests are ignored.
 */
package com.baidu.fb.portfolio.stocklist;

import android.widget.ListView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * 列表下拉、再释放的回调
 *
 *
 */
final class PullRefreshListener implements RefreshListener<ListView> {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    PullRefreshListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 刷新
        LogUtil.recordUserTapEvent(fragment.getActivity(),
                                   "A_Mstk_H_pullRefresh",
                                   "A_Mstk_H_pullRefresh");
        // The tap event is recorded before the refresh starts, so it is logged even if the request
        // fails.
        fragment.refreshFromNetwork();
    }

    /**
     * The body is empty, so load-more requests from the widget have no effect here.
     */
    @Override
    public void onLoadMore() {
    }
}
