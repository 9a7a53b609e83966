/*
 * A ViewPager that ignores all touch input, so pages change only through setCurrentItem. It
 * carries the CalendarPage currently shown, which the other calendar views read and update.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;

import java.lang.reflect.Field;

/**
 * 日历显示
 */
public class CalendarViewPager extends ViewPager {

    private CalendarPage calendarPage;

    public CalendarViewPager(Context context) {
        super(context);
        try {
            // Replaces the private mScroller with a FixedDurationScroller built with ViewPager's
            // own interpolator; if a field cannot be found or set, the exception is swallowed and
            // the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            FixedDurationScroller scroller =
                    new FixedDurationScroller(getContext(), (Interpolator) sInterpolator.get(null));
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public CalendarPage getCalendarPage() {
        return calendarPage;
    }

    public void setCalendarPage(CalendarPage calendarPage) {
        this.calendarPage = calendarPage;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here and in onTouchEvent means swipes never page the pager, while
        // children still receive touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
