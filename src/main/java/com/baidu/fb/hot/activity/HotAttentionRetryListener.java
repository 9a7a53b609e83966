/*
 * Starts a fresh load of attention data once the loading view's retry animation has finished
 * playing.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.widget.FbLoadingView;

/**
 * HotAttentionRetryListener
 *
 * @describe 重试按钮监听
 */
final class HotAttentionRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotAttentionActivity activity;

    HotAttentionRetryListener(HotAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        // Loading waits for the animation end rather than the tap, so the animation is never cut
        // short.
        activity.loadData();
    }
}
