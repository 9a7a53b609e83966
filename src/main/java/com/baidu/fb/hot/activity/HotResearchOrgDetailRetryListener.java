/*
 * Requests the organisation detail again once the loading view's retry animation has finished
 * playing.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.widget.FbLoadingView;

/**
 * HotResearchOrgDetailRetryListener
 *
 * @describe 重试按钮监听
 */
final class HotResearchOrgDetailRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotResearchOrgDetailActivity activity;

    HotResearchOrgDetailRetryListener(HotResearchOrgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        // The request waits for the animation end rather than the tap, so the animation is never
        // cut short.
        activity.requestOrgDetail();
    }
}
