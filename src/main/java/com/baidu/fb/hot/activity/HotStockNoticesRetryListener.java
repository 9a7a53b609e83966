/*
 * Reloads the notice data through the activity's static helper once the loading view's retry
 * animation has finished.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.widget.FbLoadingView;

/**
 * HotStockNoticesRetryListener
 *
 * @describe 重试按钮监听器
 */
final class HotStockNoticesRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotStockNoticesActivity activity;

    HotStockNoticesRetryListener(HotStockNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        // The reload waits for the animation end rather than the tap, so the animation is never
        // cut short.
        HotStockNoticesActivity.reloadData(activity);
    }
}
