/*
 * Lets the base detector follow one finger among several. It keeps the id of the active pointer
 * and hands tracking to another finger when that one lifts. Before passing each event on, it works
 * out the active pointer's index, which the overridden getEventX and getEventY read.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PointerTrackingGestureDetector extends BaseGestureDetector {
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public PointerTrackingGestureDetector(Context context) {
        super(context);
    }

    /**
     * If the index is not valid for this event, getX(int) throws, and the first pointer's
     * coordinate is used instead.
     */
    @Override
    final float getEventX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (final Exception e) {
            return event.getX();
        }
    }

    @Override
    final float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (final Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The upper bits of the action hold the pointer index. For example, an action of
                // 0x0106 gives index 1.
                final int pointerIndex = (event.getAction() >> 8) & 0xff;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // 当前活动的手指抬起，改用另一根手指继续跟踪
                    final int newPointerIndex = 0 == pointerIndex ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    // Resetting the last position to the new finger stops the next scroll step
                    // from jumping by the distance between the two fingers.
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }

                break;
            }
        }

        // After UP or CANCEL the id is invalid, so the lookup falls back to pointer id 0.
        activePointerIndex = event.findPointerIndex(MotionEvent.INVALID_POINTER_ID != activePointerId ? activePointerId : 0);
        return super.onTouchEvent(event);
    }
}
