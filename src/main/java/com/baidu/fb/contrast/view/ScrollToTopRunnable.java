/*
 * Posted by ContrastHVScrollView when inflation finishes, so the view starts at its top once the
 * queued task runs.
 */
package com.baidu.fb.contrast.view;

import android.view.View;

final class ScrollToTopRunnable implements Runnable {

    ScrollToTopRunnable(ContrastHVScrollView scrollView) {
        hvScrollView = scrollView;
    }

    private ContrastHVScrollView hvScrollView;

    public final void run() {
        // Scrolls to the top.
        hvScrollView.fullScroll(View.FOCUS_UP);
    }
}
