/*
 * Handles taps on the main month grid. The grid position is split into a row and a column
 * (position 16 gives week 2, weekday 2). The tapped day is stored, the floating strip is rebuilt
 * from that row of the page currently found in the layout, and the day's events are requested.
 */
package com.baidu.fb.portfolio.investment.calendar.activity;

import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历项的Item Click事件
 */
final class CalendarItemClickListener implements CalendarLayout.OnCalendarItemClickListener {
    private CalendarActivity activity;

    CalendarItemClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCalendarItemClick(int position, CalendarDay day) {
        activity.selectedWeek = position / 7;
        activity.selectedWeekday = position % 7;
        activity.selectedDay = day;
        // 处理浮层位置移位
        CalendarPage page = CalendarActivity.findCalendarPage(activity.calendarLayout);
        if (page != null) {
            ArrayList<CalendarDay> days = page.days;

            // If the page can't be found or has no days, the strip keeps its old row, but the
            // selected day and the event request still change.
            if (days != null && days.size() > 0) {
                List<CalendarDay> list =
                        days.subList(activity.selectedWeek * 7, (1 + activity.selectedWeek)
                                * 7);
                activity.selectedDays = new ArrayList<CalendarDay>(list);
                activity.selectedPosition = activity.selectedWeekday;
                activity.floatCalendarAdapter.setData(activity.selectedDays,
                        activity.selectedPosition);
            }
        }
        activity.requestEventDetail(day.dateKey);
    }
}
