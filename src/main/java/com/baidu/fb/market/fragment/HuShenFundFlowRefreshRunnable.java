/*
 * Wraps the fragment's stopRefreshing call in a Runnable so the refresh state can be ended later
 * by whatever executes it.
 */
package com.baidu.fb.market.fragment;

/**
 *
 * 停止沪深A股个股资金流向的刷新状态
 *
 */
final class HuShenFundFlowRefreshRunnable implements Runnable {

    private HuShenFundFlowFragment fragment;

    HuShenFundFlowRefreshRunnable(HuShenFundFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.stopRefreshing();
    }
}
