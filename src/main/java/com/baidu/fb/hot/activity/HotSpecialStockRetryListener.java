/*
 * Requests the theme information again once the loading view's retry animation has finished
 * playing.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.widget.FbLoadingView;

/**
 * HotSpecialStockRetryListener
 *
 * @describe 重试按钮监听
 */
final class HotSpecialStockRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotSpecialStockDetailActivity activity;

    HotSpecialStockRetryListener(HotSpecialStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        // Matches the reconnect handler, so both recovery paths run the same single request.
        activity.requestThemeInfo();
    }
}
