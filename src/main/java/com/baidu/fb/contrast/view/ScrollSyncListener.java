package com.baidu.fb.contrast.view;

import android.widget.HorizontalScrollView;

/**
 * 滚动同步监听器
 */
public final class ScrollSyncListener implements ContrastHorizontalScrollView.ScrollListener {

    /**
     * Mirrors the source scroller's offset onto scrollView, so the two move together.
     */
    public ScrollSyncListener(HorizontalScrollView scrollView2) {
        scrollView = scrollView2;
    }

    private HorizontalScrollView scrollView;

    public final void onScrolled(int i, int j) {
        // A smooth scroll lags a little behind the source on every change.
        scrollView.smoothScrollTo(i, j);
    }
}
