/*
 * The second step of animateScrollBack: smoothly returns the scroller to its left edge.
 */
package com.baidu.fb.contrast.view;

final class ScrollToStartRunnable implements Runnable {

    ScrollToStartRunnable(ContrastHorizontalScrollView scrollView) {
        owner = scrollView;
    }

    private ContrastHorizontalScrollView owner;

    public final void run() {
        owner.smoothScrollTo(0, 0);
    }
}
