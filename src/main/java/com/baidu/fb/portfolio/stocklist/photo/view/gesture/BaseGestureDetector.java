/*
 * Turns single-pointer touch events into scroll steps and flings, and passes them to the
 * GestureCallback set through setListener. ACTION_DOWN starts a new VelocityTracker and records
 * the start point. ACTION_MOVE reports nothing until the finger is at least the touch slop away
 * from that point, and after that it reports each step since the last report. ACTION_UP turns the
 * tracked movement into a fling if it is fast enough. Subclasses change where coordinates come
 * from by overriding getEventX and getEventY, which every case reads.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.gesture;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 比较老的android设备不支持ScaleGestureDetector和MultiTouch手势，实现一个基础的版本，当是手动确认是否
 * 启动ScaleGestureDetector或者MultiTouch，这个版本不支持双指缩放和多指拖拽，只用于fling和滚动等手势
 */
public class BaseGestureDetector implements TouchHandler {

    /**
     * Lives from ACTION_DOWN until ACTION_UP or ACTION_CANCEL recycles it and sets it to null, so
     * every use checks it for null first.
     */
    private VelocityTracker velocityTracker;
    private boolean dragging;

    private float minFlingVelocity;
    private float touchSlop;
    /**
     * Last reported position. It is package-visible so a subclass can reset it when the tracked
     * finger changes. Until dragging starts it stays at the down point, so the slop test measures
     * the whole distance from the down point.
     */
    float lastX;
    float lastY;
    protected GestureCallback listener;

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    float getEventX(MotionEvent event) {
        return event.getX();
    }


    /**
     * Call this before a drag can start, because onScroll and onFling are called on the listener
     * without a null check.
     */
    @Override
    public final void setListener(GestureCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInProgress() {
        return false;
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                lastX = getEventX(event);
                lastY = getEventY(event);

                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(event);
                final float y = getEventY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;

                // Example: with a slop of 8, a move of (3, 4) from the down point is a distance of
                // 5 and is ignored. A later move of (6, 8) is a distance of 10, which starts the
                // drag with onScroll(6, 8).
                if (!dragging) {
                    dragging = FloatMath.sqrt(dx * dx + dy * dy) >= touchSlop;
                }

                if (dragging) {
                    listener.onScroll(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && null != velocityTracker) {
                    lastX = getEventX(event);
                    lastY = getEventY(event);

                    velocityTracker.addMovement(event);
                    // A unit of 1000 gives velocities in pixels per second, the same unit as the
                    // minimum fling velocity from ViewConfiguration.
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // Only a release after a drag can fling. The velocities are passed
                        // negated, so a finger moving right gives a negative velocityX.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }

                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        // Returns true for every action, including actions no case above handles.
        return true;
    }
}
