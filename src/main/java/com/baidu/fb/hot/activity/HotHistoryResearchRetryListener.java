/*
 * Reloads the research history from its first page once the loading view's retry animation has
 * finished.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.widget.FbLoadingView;

/**
 * HotHistoryResearchRetryListener
 *
 * @describe 重试按钮监听器
 */
final class HotHistoryResearchRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotHistoryResearchActivity activity;

    HotHistoryResearchRetryListener(HotHistoryResearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetryAnimationEnd() {
        // Paging restarts at the first page, so data left over from a failed load is not added to.
        HotHistoryResearchActivity.reloadFirstPage(activity);
    }
}
