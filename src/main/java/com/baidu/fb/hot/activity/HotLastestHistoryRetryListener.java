/*
 * Requests the first page of the latest history again once the loading view's retry animation has
 * finished.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.widget.FbLoadingView;

/**
 * HotLastestHistoryRetryListener
 *
 * @describe 重试按钮监听
 */
final class HotLastestHistoryRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotLastestHistoryActivity activity;

    HotLastestHistoryRetryListener(HotLastestHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        // Index 0 restarts paging from the beginning rather than continuing where the failed load
        // stopped.
        activity.requestPage(0);
    }
}
