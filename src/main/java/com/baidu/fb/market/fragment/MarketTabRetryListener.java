/*
 * Retry handler for the market tab loading view. When the network is up it asks the fragment for
 * data with true; otherwise it replays the retry animation.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

final class MarketTabRetryListener implements FbLoadingView.OnRetryListener {

    private MarketTabBaseFragment fragment;

    MarketTabRetryListener(MarketTabBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (NetUtil.isNetOk()) {
            fragment.requestMoreData(true);
        } else {
            fragment.loadingView.showRetryWithAnimation();
        }
    }
}
