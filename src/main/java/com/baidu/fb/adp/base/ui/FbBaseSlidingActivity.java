/*
 * Intercepts touch events to close the activity on a fast rightward swipe. dispatchTouchEvent
 * follows each gesture from ACTION_DOWN. Moves that are mainly horizontal and fast enough set
 * swiping, after which events stop reaching child views. On ACTION_UP, a fast enough fling cancels
 * the children's touch and finishes with a slide-out animation. canSwipeBack can turn all of this
 * off.
 */
package com.baidu.fb.adp.base.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.baidu.fb.adp.R;

/**
 * app activity基类，封装滑动返回逻辑
 *
 */
public abstract class FbBaseSlidingActivity extends Activity {

    private VelocityTracker velocityTracker;
    /**
     * After the first move these hold the previous event's position rather than the down point, so
     * each move measures one step.
     */
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;
    /**
     * Sum of the absolute step sizes on each axis, in effect the path length, reset on every
     * ACTION_DOWN.
     */
    private float totalDx;
    private float totalDy;
    /**
     * Cleared for the rest of the gesture by the first leftward step of a mostly horizontal move.
     */
    private boolean canSwipe = true;
    private boolean swiping;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canSwipeBack()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    canSwipe = true;
                    swiping = false;
                    trackVelocity(ev);

                    totalDx = 0;
                    totalDy = 0;
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = ev.getX();
                    currentY = ev.getY();
                    totalDx += Math.abs(currentX - downX);
                    totalDy += Math.abs(currentY - downY);

                    if (totalDx > totalDy) {
                        float revisedDx = ev.getX() - downX;
                        if (revisedDx < 0 && canSwipe) {
                            canSwipe = false;
                            swiping = false;
                        }

                        if (canSwipe) {
                            trackVelocity(ev);
                            velocityTracker.computeCurrentVelocity(1000);
                            float dx = velocityTracker.getXVelocity();

                            // Example: three steps of 60 px right and 5 px down give totalDx 180
                            // against totalDy 15, which is past 150, but swiping still needs the
                            // tracker to report more than 3000 px/s.
                            if (!swiping && revisedDx > 0 && currentX > downX && totalDx > 150 && dx > 3000) {
                                swiping = true;
                            }
                        }
                    }

                    downX = currentX;
                    downY = currentY;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    recycleVelocityTracker();
                    break;

                case MotionEvent.ACTION_UP:
                    if (canSwipe && swiping) {
                        try {
                            // 以取消事件结束子视图的触摸
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(ev);
                        } catch (Exception e) {
                        }

                        trackVelocity(ev);
                        velocityTracker.computeCurrentVelocity(1000);
                        // The fling must still exceed 1500 px/s at release. A slower release
                        // leaves the activity open, but the event is still consumed, since swiping
                        // stays true until the next ACTION_DOWN.
                        if (velocityTracker.getXVelocity() > 1500) {
                            recycleVelocityTracker();
                            finish();
                            overridePendingTransition(R.anim.fb_finish_alpha_in, R.anim.fb_finish_exit_to_right);
                            return true;
                        }
                    }
                    recycleVelocityTracker();
                    break;

                default:
                    recycleVelocityTracker();
                    break;
            }
        }

        try {
            // While swiping is set, events are consumed here and never reach child views.
            return swiping ? true : super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // 忽略默认分发中的异常
        }
        return false;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    protected boolean canSwipeBack() {
        return true;
    }

}
