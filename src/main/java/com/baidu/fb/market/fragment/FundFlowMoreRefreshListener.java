/*
 * Connects pull-down refresh of a ListView to a reload of the fund-flow data under the nav view's
 * current sort type.
 */
package com.baidu.fb.market.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * @description 下拉刷新配置项，重新请求数据
 */
final class FundFlowMoreRefreshListener implements OnRefreshListener<ListView> {

    private FundFlowMoreFragmentBase base;

    FundFlowMoreRefreshListener(FundFlowMoreFragmentBase base) {
        this.base = base;
    }

    @Override
    public final void onPullDownToRefresh() {
        base.loadBySort(base.navView.getCurrSortType());
    }

    /**
     * Pull-up refresh has no effect, so no further page is loaded from here.
     */
    @Override
    public final void onPullUpToRefresh() {
        //空函数体
    }
}
