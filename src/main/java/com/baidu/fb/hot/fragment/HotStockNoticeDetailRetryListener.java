package com.baidu.fb.hot.fragment;

import com.baidu.fb.widget.FbLoadingView;

/**
 * When the retry animation ends, shows the failed-update subtitle on the notice detail fragment.
 * No detail request is made from here.
 */
final class HotStockNoticeDetailRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotStockNoticeDetailFragment fragment;

    HotStockNoticeDetailRetryListener(HotStockNoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetryAnimationEnd() {
        fragment.showUpdateTime(0, false);
    }

}
