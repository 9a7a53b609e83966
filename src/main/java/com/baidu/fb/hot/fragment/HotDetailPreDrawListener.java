/*
 * Waits for the first pre-draw pass, when the chart and scroll views have been laid out, and then
 * attaches the fragment's chart helper to both the chart view and the pull-to-refresh ScrollView.
 */
package com.baidu.fb.hot.fragment;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

final class HotDetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private HotDetailFragment fragment;

    HotDetailPreDrawListener(HotDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        // 记得移除
        fragment.chartView.getViewTreeObserver().removeOnPreDrawListener(
                this);
        // The listener has already removed itself, so these attach calls run only once.
        fragment.chartHelper.attach(fragment.chartView);
        fragment.chartHelper.attach((ScrollView) fragment.refreshView.getRefreshableView());
        // Returning false cancels drawing for this frame.
        return false;
    }

}
