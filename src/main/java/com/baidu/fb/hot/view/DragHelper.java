/*
 * Holds one ViewDragHelper created for a parent view with a Callback2, and passes the touch,
 * settling, cancel and settle-at calls straight through to it. isViewUnder tests whether a point
 * falls inside a view's current bounds.
 */
package com.baidu.fb.hot.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drags one child of a view group, on top of the support library's ViewDragHelper.
 */
final class DragHelper {

    /**
     * The drag callbacks of the support library.
     */
    abstract static class Callback2 extends ViewDragHelper.Callback {
    }

    private final ViewDragHelper helper;

    private DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    static DragHelper create(ViewGroup parent, Callback2 callback) {
        return new DragHelper(ViewDragHelper.create(parent, callback));
    }

    /**
     * Null gives false. Right and bottom are exclusive: x equal to getRight() lies outside the
     * view.
     */
    static boolean isViewUnder(View view, int x, int y) {
        return view != null && x >= view.getLeft() && x < view.getRight() && y >= view.getTop()
                && y < view.getBottom();
    }

    /**
     * Passing true makes the helper post its switch to the idle state instead of reporting it
     * inside this call. The result tells whether settling is still under way.
     */
    boolean continueSettling() {
        return helper.continueSettling(true);
    }

    boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    void cancel() {
        helper.cancel();
    }

    /**
     * ViewDragHelper accepts this call only from within its onViewReleased callback and throws
     * otherwise.
     */
    boolean settleCapturedViewAt(int left, int top) {
        return helper.settleCapturedViewAt(left, top);
    }
}
