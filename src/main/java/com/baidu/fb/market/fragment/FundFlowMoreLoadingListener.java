/*
 * Reloads the fund-flow list when the loading view's retry is pressed, reusing whatever sort type
 * the fragment's nav view currently shows.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * @description 加载失败按钮监听器，重新请求数据
 */
final class FundFlowMoreLoadingListener implements FbLoadingView.OnRetryListener {

    private FundFlowMoreFragmentBase base;

    FundFlowMoreLoadingListener(FundFlowMoreFragmentBase base) {
        this.base = base;
    }

    @Override
    public final void onRetry() {
        base.loadBySort(base.navView.getCurrSortType());
    }
}
