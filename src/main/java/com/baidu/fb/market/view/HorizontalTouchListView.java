/*
 * Sends sideways drags on the list to a separate header scroll view and keeps vertical scrolling
 * for the list itself. A gesture becomes horizontal once summed horizontal movement exceeds summed
 * vertical movement, and it stays horizontal until the next finger-down. headScrollView must be
 * set before the first touch, because every down event is passed to it.
 */
package com.baidu.fb.market.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.fb.contrast.view.ContrastHorizontalScrollView;

/**
 * 横向滚动的ListView.
 */
public final class HorizontalTouchListView extends ListView {

    public ContrastHorizontalScrollView headScrollView;
    private float downX;
    private float downY;

    private float currentX;
    private float currentY;

    private float totalDeltaX;
    private float totalDeltaY;

    private boolean horizontalDrag;

    public HorizontalTouchListView(Context context) {
        super(context);
        setFocusable(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                horizontalDrag = false;
                totalDeltaY = 0;
                totalDeltaX = 0;
                downX = ev.getX();
                downY = ev.getY();
                headScrollView.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                // Deltas are summed from an anchor that moves to the current point on each
                // vertical step. For example, a down at (100,100) followed by a move to (110,103)
                // gives 10 against 3, which makes the gesture horizontal.
                totalDeltaX += Math.abs(currentX - downX);
                totalDeltaY += Math.abs(currentY - downY);
                if (totalDeltaX > totalDeltaY || horizontalDrag) {
                    horizontalDrag = true;
                    headScrollView.onTouchEvent(ev);
                    // The list receives a cancel instead of the move, so it drops any press or
                    // scroll it had started.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return ret;
                } else {
                    horizontalDrag = false;
                    downX = currentX;
                    downY = currentY;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (horizontalDrag) {
                    headScrollView.onTouchEvent(ev);
                }
                break;
            default:
                break;
        }

        ret = super.dispatchTouchEvent(ev);
        return ret;
    }

    public int getHeadScrollX() {
        return headScrollView.getScrollX();
    }
}
