/*
 * Shows or hides the floating weekday bar, the floating week strip and the divider line as the
 * calendar scrolls. The first callback only sets scrollStarted. After that, the weekday bar
 * appears once scrollY reaches 40dp. The strip appears once scrollY reaches 40dp plus selectedWeek
 * rows, less a 2dp edge below the first row. For example, at density 3 with a 150px row and week
 * 2, the threshold is 120 + 300 - 6 = 414px. The line appears past the scroll view's own scroll
 * distance.
 */
package com.baidu.fb.portfolio.investment.calendar.activity;

import android.view.View;

import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarScrollView;

/**
 * 滚动监听
 */
final class ScrollListener implements CalendarScrollView.OnScrollListener {
    private CalendarActivity activity;

    ScrollListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(int scrollY) {
        // 第一次移动后标记，主要用于初始化
        if (!activity.scrollStarted) {
            activity.scrollStarted = true;
        } else {

            CalendarPage calendarPage = CalendarActivity.findCalendarPage(activity.calendarLayout);
            if (calendarPage != null) {

                int rowHeight = calendarPage.rowHeight;

                // 星期的高度（浮层）
                int weekHeight = DisplayUtils.dpToPx(activity.hostActivity, 40.0F);

                // 选中日期所在的行和列
                activity.selectedWeek = calendarPage.selectedIndex
                        / 7;
                activity.selectedWeekday = calendarPage.selectedIndex
                        % 7;

                if (scrollY >= weekHeight) {
                    if (activity.floatWeekView.getVisibility() != View.VISIBLE) {
                        activity.floatWeekView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (activity.floatWeekView.getVisibility() == View.VISIBLE) {
                        activity.floatWeekView.setVisibility(View.GONE);
                    }
                }

                // 2dp的白边
                int extraSpace = DisplayUtils.dpToPx(activity.hostActivity, 2.0F);

                // The strip's threshold is the offset at which the selected row reaches the top of
                // the screen.
                int defaultTotalHeight = weekHeight + activity.selectedWeek * rowHeight;
                // 如果在第一行数据，则不需要额外减去白边
                if (activity.selectedWeek != 0) {
                    defaultTotalHeight -= extraSpace;
                }
                // 超过了
                if (scrollY >= defaultTotalHeight) {
                    // 显示浮层星期
                    if (activity.floatWeekView.getVisibility() != View.VISIBLE) {
                        activity.floatWeekView.setVisibility(View.VISIBLE);
                    }
                    // 显示浮层日历
                    if (activity.floatCalendarView.getVisibility() != View.VISIBLE) {
                        activity.floatCalendarView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 隐藏浮层日历
                    if (activity.floatCalendarView.getVisibility() == View.VISIBLE) {
                        activity.floatCalendarView.setVisibility(View.GONE);
                    }
                }

                // 显示浮层下面的线
                if (scrollY > activity.scrollView.getScrollDistance()) {
                    if (activity.floatLine.getVisibility() != View.VISIBLE) {
                        activity.floatLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (activity.floatLine.getVisibility() == View.VISIBLE) {
                        activity.floatLine.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
