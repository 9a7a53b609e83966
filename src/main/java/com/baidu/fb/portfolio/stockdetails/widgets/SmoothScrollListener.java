/*
 * Follows another horizontal scroller: each scroll position it is told about is replayed on the
 * wrapped HorizontalScrollView with an animated smoothScrollTo.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.widget.HorizontalScrollView;

import com.baidu.fb.contrast.view.ContrastHorizontalScrollView;

/**
 * 平滑滚动
 */
public final class SmoothScrollListener implements ContrastHorizontalScrollView.ScrollListener {
    /**
     * 滚动视图
     */
    private HorizontalScrollView scrollView;

    /**
     * 构造函数
     *
     * @param scrollView 滚动视图
     */
    public SmoothScrollListener(final HorizontalScrollView scrollView){
        this.scrollView = scrollView;
    }

    /**
     * x and y are treated as target positions, not deltas, since smoothScrollTo scrolls to a
     * position.
     */
    @Override
    public void onScrolled(int x, int y){
        scrollView.smoothScrollTo(x, y);
    }

}
