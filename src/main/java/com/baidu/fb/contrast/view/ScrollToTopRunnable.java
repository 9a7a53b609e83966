package com.baidu.fb.contrast.view;

final class ScrollToTopRunnable implements Runnable {

    ScrollToTopRunnable(ContrastHVScrollView scrollView) {
        hvScrollView = scrollView;
    }

    private ContrastHVScrollView hvScrollView;

    public final void run() {
        // 33 is View.FOCUS_UP, so this scrolls to the top.
        hvScrollView.fullScroll(33);
    }
}
