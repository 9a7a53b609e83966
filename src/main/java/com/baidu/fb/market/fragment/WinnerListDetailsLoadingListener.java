/*
 * Retries the details load when the network is up, otherwise replays the retry animation on the
 * loading view.
 */
package com.baidu.fb.market.fragment;

import android.text.TextUtils;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * 加载失败按钮监听器
 *
 */
final class WinnerListDetailsLoadingListener implements FbLoadingView.OnRetryListener {

    private WinnerListDetailsFragment fragment;

    /**
     * 加载失败按钮监听器，重新请求数据
     */
    WinnerListDetailsLoadingListener(WinnerListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        if (NetUtil.isNetOk()) {
            // Loading is shown before either request begins.
            fragment.loadingView.showLoading();
            // An empty or null currentDate means no date is chosen yet, so the default detail load
            // runs; otherwise that date's detail is requested.
            if (TextUtils.isEmpty(fragment.currentDate)) {
                fragment.loadDetail();
            } else {
                fragment.requestDetail(fragment.currentDate);
            }
        } else {
            fragment.loadingView.showRetryWithAnimation();
        }
    }
}
