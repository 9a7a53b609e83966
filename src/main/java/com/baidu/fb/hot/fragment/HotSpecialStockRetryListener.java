package com.baidu.fb.hot.fragment;

import com.baidu.fb.widget.FbLoadingView;

/**
 * After the loading view's retry animation ends, asks the special stock fragment to refresh if it
 * decides that is needed.
 */
final class HotSpecialStockRetryListener implements FbLoadingView.RetryAnimationListener {
    private HotSpecialStockFragment fragment;

    HotSpecialStockRetryListener(HotSpecialStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetryAnimationEnd() {
        fragment.refreshIfNeeded();
    }
}
