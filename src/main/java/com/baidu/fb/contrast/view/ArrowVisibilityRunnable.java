/*
 * Posted by ContrastHorizontalScrollView after inflation, it stores the scroller's measured width
 * as maxScrollX and hides the arrow when the first child is exactly that wide.
 */
package com.baidu.fb.contrast.view;

import android.view.View;

final class ArrowVisibilityRunnable implements Runnable {

    ArrowVisibilityRunnable(ContrastHorizontalScrollView scrollView) {
        owner = scrollView;
    }

    private ContrastHorizontalScrollView owner;

    public final void run() {
        owner.maxScrollX = owner.getMeasuredWidth();
        if (owner.getChildAt(0).getMeasuredWidth() == owner.maxScrollX) {
            if (owner.arrowImage != null) {
                owner.arrowImage.setVisibility(View.INVISIBLE);
            }
        }
    }
}
