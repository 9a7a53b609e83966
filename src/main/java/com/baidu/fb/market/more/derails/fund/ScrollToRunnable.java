/*
 * Scrolls the given horizontal scroll view to a stored x position with y fixed at 0, for posting
 * to the view's queue.
 */
package com.baidu.fb.market.more.derails.fund;

import com.baidu.fb.contrast.view.ContrastHorizontalScrollView;

final class ScrollToRunnable implements Runnable {
    private ContrastHorizontalScrollView scrollView;
    private int scrollX;

    ScrollToRunnable(ContrastHorizontalScrollView view, int scrollX) {
        scrollView = view;
        this.scrollX = scrollX;
    }

    @Override
    public final void run() {
        this.scrollView.scrollTo(this.scrollX, 0);
    }
}
