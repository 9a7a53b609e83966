/*
 * Retry button of the loading view: starts the fund-flow request again through the fragment, with
 * no check of its own first.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.trade_widget.FbLoadingView;

/**
 *
 * 沪深A股个股资金流向加载失败按钮监听器
 *
 */
final class HuShenFundFlowLoadingListener implements FbLoadingView.OnRetryListener {

    private HuShenFundFlowFragment fragment;

    HuShenFundFlowLoadingListener(HuShenFundFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        fragment.startRequest();
    }
}
