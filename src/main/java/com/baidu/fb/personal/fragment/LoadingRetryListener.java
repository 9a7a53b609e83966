/*
 * When retry is tapped on the loading view, requests the first page again if the network is
 * available. Otherwise it replays the retry prompt with animation, so the tap visibly does
 * something although no request was sent.
 */
package com.baidu.fb.personal.fragment;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * 加载失败时的重试监听器.
 */

final class LoadingRetryListener implements FbLoadingView.OnRetryListener {

    private ShowPersonalFragment fragment;

    LoadingRetryListener(ShowPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        if (NetUtil.isNetOk()) {
            fragment.requestPage(true);
        } else {
            fragment.loadingView.showRetryWithAnimation();
        }
    }
}
