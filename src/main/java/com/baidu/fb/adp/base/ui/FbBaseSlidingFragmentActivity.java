/*
 * Adds back-swipe closing to FragmentActivity by watching touches in dispatchTouchEvent. A gesture
 * begins on ACTION_DOWN and counts as a swipe once its moves are mostly horizontal, never
 * leftward, and fast. From then on its events are withheld from child views. A release above 1500
 * px/s cancels the children's touch and, if canFinish allows, closes the activity with a slide-out
 * animation. canSwipeBack switches the check off entirely, and the VelocityTracker lives for only
 * one gesture.
 */
package com.baidu.fb.adp.base.ui;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.baidu.fb.adp.R;

/**
 * app FragmentActivity基类，封装滑动返回逻辑
 *
 */
public abstract class FbBaseSlidingFragmentActivity extends FragmentActivity {

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;
    /**
     * Per-axis path length: each move adds the absolute distance from the previous event, so
     * back-and-forth motion still grows the total.
     */
    private float totalDx;
    private float totalDy;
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
                        // Despite the name, this is the step since the previous event, because
                        // downX is overwritten at the end of each move.
                        float revisedDx = ev.getX() - downX;

                        if (revisedDx < 0 && canSwipe) {
                            canSwipe = false;
                            swiping = false;
                        }

                        if (canSwipe) {
                            trackVelocity(ev);
                            // Units of 1000 give pixels per second, the scale of the 3000 and 1500
                            // thresholds.
                            velocityTracker.computeCurrentVelocity(1000);
                            float dx = velocityTracker.getXVelocity();

                            if (!swiping && revisedDx > 0 && currentX > downX && totalDx > 150 && dx > 3000) {
                                swiping = true;
                            }
                        }
                    }

                    downX = currentX;
                    downY = currentY;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // Recycled so that the next ACTION_DOWN starts a fresh tracker; the default
                    // branch does the same for other actions.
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

                        if (velocityTracker.getXVelocity() > 1500) {
                            recycleVelocityTracker();

                            if (canFinish()) {
                                finish();
                                overridePendingTransition(R.anim.fb_finish_alpha_in, R.anim.fb_finish_exit_to_right);
                            }
                            // Consumed even when canFinish refuses, so the release is never passed
                            // on to child views.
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
            // An exception from normal dispatch is swallowed and the event is reported as
            // unhandled.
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

    /**
     * 是否可以响应右滑退出，默认可以，子类可重写此方法返回 false 来禁用
     *
     * @return
     */
    protected boolean canSwipeBack() {
        return true;
    }

    /**
     * 右滑手势完成后是否关闭页面，默认可以
     *
     * @return
     */
    protected boolean canFinish() {
        // Returning false keeps the swipe consumed but leaves the activity open.
        return true;
    }

}
