/*
 * Forwards touch gestures from a chart view to a ContrastHorizontalScrollView so that dragging the
 * chart sideways scrolls the scroller. Down and up events always go to the scroller. A move goes
 * to it only when its horizontal distance from the last anchor exceeds the vertical distance.
 */
package com.baidu.fb.contrast.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将横向拖动事件转交给横向滚动控件的监听器
 */
public final class ChartTouchListener implements View.OnTouchListener {

    public ChartTouchListener(ContrastHorizontalScrollView scrollView) {
        deltaX = 0;
        deltaY = 0;
        this.scrollView = scrollView;
    }

    private int deltaX;
    private int deltaY;
    private ContrastHorizontalScrollView scrollView;
    private int lastX;
    private int lastY;

    public final boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: 
            lastX = (int)event.getX();
            lastY = (int)event.getY();
            scrollView.onTouchEvent(event);
            break;
        case MotionEvent.ACTION_UP: 
            scrollView.onTouchEvent(event);
            break;
        case MotionEvent.ACTION_MOVE: 
            int x = (int)event.getX();
            int y = (int)event.getY();
            // The anchor is set on down and moved only by vertical moves, so deltas grow during a
            // horizontal drag. Example: anchor (100,50), move to (70,60): |30| > |10|, so the move
            // is forwarded and consumed.
            deltaX = lastX - x;
            deltaY = lastY - y;
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                scrollView.onTouchEvent(event);
                consumed = true;
            } else {
                lastX = x;
                lastY = y;
            }
            break;
        default: 
            break;
        }
        return consumed;
    }
}
