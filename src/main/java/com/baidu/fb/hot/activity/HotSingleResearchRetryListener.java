/*
 * Requests the organisation list again once the loading view's retry animation has finished
 * playing.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.widget.FbLoadingView;

/**
 * HotSingleResearchRetryListener
 *
 * @describe 重试按钮监听器
 */
final class HotSingleResearchRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotSingleResearchActivity activity;

    HotSingleResearchRetryListener(HotSingleResearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        // The request waits for the animation end rather than the tap, so the animation is never
        // cut short.
        activity.requestOrgList();
    }
}
