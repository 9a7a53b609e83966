package com.baidu.fb.hot.fragment;

import com.baidu.fb.widget.FbLoadingView;

/**
 * Keeps no fragment reference. At the end of the retry animation it calls a static handler on
 * HotLastestHistoryFragment.
 */
final class HotLastestHistoryRetryListener implements FbLoadingView.RetryAnimationListener {

    @Override
    public final void onRetryAnimationEnd() {
        HotLastestHistoryFragment.onRetryAnimationEnd();
    }

}
