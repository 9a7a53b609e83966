/*
 * Requests the hot detail fragment's data again once the loading view's retry animation has
 * finished.
 */
package com.baidu.fb.hot.fragment;

import com.baidu.fb.widget.FbLoadingView;

final class HotDetailRetryListener implements FbLoadingView.RetryAnimationListener {

    private HotDetailFragment fragment;

    HotDetailRetryListener(HotDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetryAnimationEnd() {
        fragment.requestDetail();
    }

}
