/*
 * Fixes a view at the size of its first layout. On the first global layout it unregisters itself,
 * writes the measured width and height into its layout params and requests a new layout; a view
 * with no params is left unchanged.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class ViewSizeSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View view;

    ViewSizeSyncListener(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (lp != null) {
            lp.height = view.getMeasuredHeight();
            lp.width = view.getMeasuredWidth();
            view.requestLayout();
        }
    }
}
