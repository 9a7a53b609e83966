package com.baidu.fb.hot.fragment;

import com.baidu.fb.widget.FbLoadingView;

/**
 * After the loading view's retry animation ends, asks the message stock fragment to refresh,
 * leaving it to the fragment to decide whether that is needed.
 */
final class HotMessageStockRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotMessageStockFragment fragment;

    HotMessageStockRetryListener(HotMessageStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetryAnimationEnd() {
        fragment.refreshIfNeeded();
    }

}
