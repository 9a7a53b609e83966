package com.baidu.fb.hot.fragment;

import com.baidu.fb.widget.FbLoadingView;

/**
 * Asks the research detail fragment to request its detail again once the loading view has finished
 * its retry animation.
 */
final class HotResearchDetailRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotResearchDetailFragment fragment;

    HotResearchDetailRetryListener(HotResearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetryAnimationEnd() {
        fragment.requestDetail();
    }

}
