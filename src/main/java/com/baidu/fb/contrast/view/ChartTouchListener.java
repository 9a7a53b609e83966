package com.baidu.fb.contrast.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将横向拖动事件转交给横向滚动控件的监听器
 */
public final class ChartTouchListener implements View.OnTouchListener {

    /**
     * Forwards a drag on a chart view to the header scroller when it moves more sideways than
     * vertically.
     */
    public ChartTouchListener(ContrastHorizontalScrollView contrasthorizontalscrollview) {
        deltaX = 0;
        deltaY = 0;
        scrollView = contrasthorizontalscrollview;
    }

    private int deltaX;
    private int deltaY;
    private ContrastHorizontalScrollView scrollView;
    private int lastX;
    private int lastY;

    public final boolean onTouch(View view, MotionEvent motionevent) {
        boolean flag = false;

        switch (motionevent.getAction()) {
        case MotionEvent.ACTION_DOWN: 
            lastX = (int)motionevent.getX();
            lastY = (int)motionevent.getY();
            // The down and up events always go to the scroller, so it sees a complete gesture.
            scrollView.onTouchEvent(motionevent);
            break;
        case MotionEvent.ACTION_UP: 
            scrollView.onTouchEvent(motionevent);
            break;
        case MotionEvent.ACTION_MOVE: 
            int i = (int)motionevent.getX();
            int j = (int)motionevent.getY();
            // Compares only this move against the last reference point; nothing accumulates across
            // moves.
            deltaX = lastX - i;
            deltaY = lastY - j;
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                scrollView.onTouchEvent(motionevent);
                // Horizontal moves are consumed; vertical ones return false so the chart's parent
                // can scroll.
                flag = true;
            } else {
                // The reference point advances only on vertical moves, so a horizontal drag is
                // measured from where it started.
                lastX = i;
                lastY = j;
            }
            break;
        default: 
            break;
        }
        return flag;
    }
}
