/*
 * Relays ViewPager page selections to a CalendarLayout. When a page is selected, the layout's
 * current page index is updated, a day click is performed for that position, and any calendar
 * page-change listener set on the layout is told. Scroll and scroll-state callbacks do nothing.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.support.v4.view.ViewPager;

/***
 * ViewPager 滑动页数监听器
 * 
 * 
 */
final class CalendarPageListener implements ViewPager.OnPageChangeListener {
    /**
     * 日历布局
     */
    private CalendarLayout layout;

    /**
     * 默认构造函数 设置日历布局
     * 
     * @param layout
     */
    CalendarPageListener(CalendarLayout layout) {
        this.layout = layout;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.view.ViewPager.OnPageChangeListener#
     * onPageScrollStateChanged(int)
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled
     * (int, float, int)
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected
     * (int)
     */
    @Override
    public final void onPageSelected(int position) {
        // The index is stored first, so the layout's state already names the new page when the two
        // calls below run.
        layout.currentPage = position;
        layout.performDayClick(position);
        // The outer listener is optional, so it is called only when one has been set on the
        // layout.
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onCalendarPageChanged(position);
        }
    }
}
