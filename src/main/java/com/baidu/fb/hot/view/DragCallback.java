/*
 * Drag rules for the side bar's indicator, handed to DragHelper. Only the indicator can be
 * captured, its left edge never moves, and its top is held between 0 and the bar height minus its
 * own height. On release it settles on the closest entry of bar.positions, and the bar's listener
 * hears the chosen index through a posted SelectRunnable.
 */
package com.baidu.fb.hot.view;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Lets the indicator move up and down inside the bar; on release it settles on the nearest marker
 * and selects it.
 */
final class DragCallback extends DragHelper.Callback2 {
    private final ScrollSideBar bar;

    DragCallback(ScrollSideBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == bar.indicator;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return child.getLeft();
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // For a bar 300 px tall and an indicator 40 px tall, top is held between 0 and 260. When
        // the indicator is taller than the bar, max is negative and top becomes 0.
        int max = bar.getHeight() - child.getHeight();
        return Math.max(0, Math.min(top, max));
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return bar.getHeight() - child.getHeight();
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        if (bar.positions == null || bar.positions.length == 0) {
            return;
        }
        int nearest = 0;
        // The comparison is strict, so when two markers are equally close the lower index wins.
        for (int i = 1; i < bar.positions.length; i++) {
            if (Math.abs(bar.positions[i] - child.getTop())
                    < Math.abs(bar.positions[nearest] - child.getTop())) {
                nearest = i;
            }
        }
        // A true result means the slide is still running, so a redraw is requested to keep it
        // moving.
        if (bar.dragHelper.settleCapturedViewAt(child.getLeft(), (int) bar.positions[nearest])) {
            ViewCompat.postInvalidateOnAnimation(bar);
        }
        // The selection is posted to run after the current event handling, not during the release
        // callback.
        bar.post(new SelectRunnable(bar, nearest));
    }
}
