/*
 * A vertical ScrollView that snaps the calendar between an expanded state at offset 0 and a
 * collapsed state at maxScrollY. On each touch it finds the CalendarViewPager under
 * R.id.calendar_layout by following first children, and uses the page and row heights from its
 * current CalendarPage to compute maxScrollY. Up to maxScrollY it moves the content itself with
 * damping, and on release it animates to one end through its own Scroller, driven by
 * computeScroll. Beyond maxScrollY it leaves scrolling to ScrollView. onScrollChanged tracks
 * direction, snaps back to the top after a saved downward release, and reports every offset to the
 * listener.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;

/**
 * 可滑动的ScrollView
 */
public class CalendarScrollView extends ScrollView {
    private float downY;
    private float moveY;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Offset at which only the calendar's first row stays visible; it is recomputed on every touch
     * event.
     */
    private int maxScrollY = 0;
    private int firstRowHeight;
    private int pageHeight;
    private float lastY;
    /**
     * Sum over move events of the distance from the down point; a release needs more than 20 here
     * to count as a fling.
     */
    private int moveAccumulator;
    private int scrollState = 0;
    private static final int SCROLL_UP = 1;
    private static final int SCROLL_DOWN = 2;
    /**
     * Offset saved when a downward gesture ends past maxScrollY; non-zero means the next downward
     * scroll into the calendar range snaps to the top.
     */
    private int savedScrollY = 0;

    /** 滚动监听接口 */
    private OnScrollListener onScrollListener;

    /**
     * Calendar的View的事件侦听
     */
    public interface OnScrollListener {
        public void onScrolled(int scrolled);
    }

    public CalendarScrollView(Context context) {
        super(context);
        initView();
    }

    public CalendarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CalendarScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        scroller = new Scroller(getContext());

        ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);

        // 取消滚动渐变
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);

        setVerticalScrollBarEnabled(false);
        setSmoothScrollingEnabled(true);
        setFillViewport(true);
    }

    /**
     * Animates over 800 ms from the current offset to destY and also brings horizontal scroll back
     * to 0; invalidate starts the computeScroll calls that apply each frame.
     */
    private void animateScrollTo(int destY) {
        int duration = 800; // milliseconds

        int dx = 0 - getScrollX();
        int dy = destY - getScrollY();
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its position and asks for another frame;
        // when it finishes, the loop stops.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    /**
     * Scrollview可滚动的最大距离
     */
    public int getScrollDistance() {
        return this.maxScrollY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Judge scrolling up or down
        if (t > oldt) {
            // A larger offset means the content moved up; anything else, including no change,
            // counts as down.
            scrollState = SCROLL_UP;
        } else {
            if (savedScrollY != 0) {
                // Snaps to the top only when the new offset falls in (0, min(savedScrollY,
                // maxScrollY)]; the saved value is cleared first so the snap happens once.
                if (t <= savedScrollY && t > 0 && t <= maxScrollY) {
                    savedScrollY = 0;
                    smoothScrollTo(0, 0);
                }
            }
            scrollState = SCROLL_DOWN;
        }
        if (onScrollListener != null) {
            onScrollListener.onScrolled(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only first children are followed, so the pager must lie on the first-child chain under
        // R.id.calendar_layout to be found.
        View view = this.findViewById(R.id.calendar_layout);

        CalendarViewPager calendarViewPager = null;
        while (view != null) {
            if (view instanceof CalendarViewPager) {
                calendarViewPager = (CalendarViewPager) view;
                break;
            } else if (view instanceof ViewGroup) {
                view = ((ViewGroup) view).getChildAt(0);
            } else {
                view = null;
            }
        }

        if (calendarViewPager != null && calendarViewPager.getCalendarPage() != null) {
            pageHeight = calendarViewPager.getCalendarPage().height;
            firstRowHeight = calendarViewPager.getCalendarPage().rowHeight;
        }
        
        // Until both heights are measured, the event is consumed without scrolling.
        if (pageHeight == 0 || firstRowHeight == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int weekHeight = DisplayUtils.dpToPx(getContext(), 40.0F);
        int statusHeight = DisplayUtils.dpToPx(getContext(), 30.0F);
        int totalHeight = pageHeight + weekHeight + statusHeight;
        // The status height cancels out, so maxScrollY = pageHeight + 40dp - firstRowHeight; for
        // example pageHeight 600 px, a 100 px row and 40dp = 120 px give 620.
        maxScrollY = totalHeight - firstRowHeight - statusHeight;
        // 完全可见
        if (getScrollY() > maxScrollY && scroller.isFinished()) {
            // 记录滚动状态[收缩或者伸张]
            if (scrollState == SCROLL_DOWN) {
                // Only a downward gesture released past maxScrollY with no animation running saves
                // its offset; any touch inside the range clears it below.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    savedScrollY = this.getScrollY();
                }
            }
            return super.onTouchEvent(ev);
        } else {
            savedScrollY = 0;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = ev.getY();
                // downY is 0 after a release until the next down event is handled here, so the
                // first move stands in for it.
                if (downY == 0) {
                    downY = ev.getY();
                }
                // Adds the distance from the down point, not from the previous move: moves at 10
                // px and then 30 px from it add 40.
                moveAccumulator += Math.abs(moveY - downY);
                velocityTracker.computeCurrentVelocity(1000,
                        ViewConfiguration.getMaximumFlingVelocity());
                if (lastY != 0) {
                    // A positive deltaY means the finger moved up; steps over 20 px are damped, so
                    // a 40 px step scrolls (40 - 10) / 2 = 15 px, while downward steps apply
                    // unchanged.
                    int deltaY = (int) (lastY - ev.getY());
                    if (deltaY > 20) { // 阻尼因子
                        deltaY = (deltaY - 10) / 2;
                    }
                    CalendarScrollView.this.scrollBy(0, deltaY);
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                final float velocityY = velocityTracker.getYVelocity();
                // Finger ended above its start. A fling faster than 2000 px/s with more than 20
                // accumulated collapses to maxScrollY; otherwise an offset up to weekHeight
                // returns to 0 and a larger one up to totalHeight collapses.
                if (downY > ev.getY()) {
                    if (getScrollY() <= maxScrollY) {
                        if (Math.abs(velocityY) > 2000 && moveAccumulator > 20) {
                            // Fling up
                            animateScrollTo(maxScrollY);
                        } else if (getScrollY() >= 0 && getScrollY() <= weekHeight) {
                            // Back to top
                            animateScrollTo(0);
                        } else if (getScrollY() > weekHeight && getScrollY() <= totalHeight) {
                            // Back to bottom
                            animateScrollTo(maxScrollY);
                        }
                    }
                } else {
                    if (getScrollY() <= maxScrollY) {
                        // Finger moved down. A fast fling expands to 0; otherwise an offset within
                        // one row of maxScrollY collapses again and any smaller offset expands.
                        if (Math.abs(velocityY) > 2000 && moveAccumulator > 20) {
                            // Fling down
                            animateScrollTo(0);
                        } else if (getScrollY() <= maxScrollY
                                && getScrollY() > maxScrollY - firstRowHeight) {
                            // Back to bottom
                            animateScrollTo(maxScrollY);
                        } else if (getScrollY() >= 0 && getScrollY() <= maxScrollY - firstRowHeight) {
                            // Back to top
                            animateScrollTo(0);
                        }
                    }
                }
                lastY = 0;
                downY = 0;
                this.postInvalidate();
                // fall through: the tracker is released on up as on cancel
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return false;
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.onScrollListener = l;
    }
}
