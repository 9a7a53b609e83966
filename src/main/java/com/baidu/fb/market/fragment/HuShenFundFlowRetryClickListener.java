/*
 * Retry click handler that restarts the fund-flow request; the same call backs the loading view's
 * retry and the pull-down refresh.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

/**
 *
 * 沪深A股个股资金流向点击重试监听器
 *
 */
final class HuShenFundFlowRetryClickListener implements View.OnClickListener {

    private HuShenFundFlowFragment fragment;

    HuShenFundFlowRetryClickListener(HuShenFundFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startRequest();
    }
}
