/*
 * Copies each reported scroll offset onto another HorizontalScrollView with an animated
 * smoothScrollTo, keeping the two scrollers aligned.
 */
package com.baidu.fb.contrast.view;

import android.widget.HorizontalScrollView;

/**
 * 滚动同步监听器
 */
public final class ScrollSyncListener implements ContrastHorizontalScrollView.ScrollListener {

    public ScrollSyncListener(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    private HorizontalScrollView scrollView;

    public final void onScrolled(int x, int y) {
        scrollView.smoothScrollTo(x, y);
    }
}
