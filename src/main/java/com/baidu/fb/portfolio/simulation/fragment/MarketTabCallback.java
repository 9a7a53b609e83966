/*
 * Retry callback for the market tab view; each retry asks the setting fragment to request more
 * data, passing false.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import com.baidu.fb.market.fragment.MarketTabBaseFragment;

/**
 * 市场切换回调
 */
final class MarketTabCallback implements MarketTabBaseFragment.RetryCallback {
    private WinLossSettingFragment fragment;

    MarketTabCallback(WinLossSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.requestMoreData(false);
    }
}
