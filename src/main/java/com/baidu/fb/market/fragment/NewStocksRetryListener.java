/*
 * Retry handler for the new-stocks loading view. With the network up it requests data with true;
 * otherwise it replays the retry animation.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * 内容错误重试事件
 */

final class NewStocksRetryListener implements FbLoadingView.OnRetryListener {

    private NewStocksFragment fragment;

    NewStocksRetryListener(NewStocksFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onRetry() {
        if (NetUtil.isNetOk()) {
            fragment.requestData(true);
        } else {
            fragment.loadingView.showRetryWithAnimation();
        }
    }
}
