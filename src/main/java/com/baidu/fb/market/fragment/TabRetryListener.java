/*
 * Retry handler for a tab page's loading view. With the network up it requests data with false;
 * otherwise it replays the retry animation.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

final class TabRetryListener implements FbLoadingView.OnRetryListener {

    private TabBaseFragment fragment;

    TabRetryListener(TabBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (NetUtil.isNetOk()) {
            fragment.requestData(false);
        } else {
            fragment.loadingView.showRetryWithAnimation();
        }
    }
}
