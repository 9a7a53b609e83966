/*
 * Handles taps on the floating one-week strip. The CalendarDay is read from the tag of the first
 * TextView inside the tapped LinearLayout. A day from the previous page (markType 1) or the next
 * page (markType 2) moves the main layout to that page. Any other day selects the matching cell on
 * the current grid. viewType 1 ignores previous-page days, and viewType 2 ignores next-page days.
 * Either case returns after selectedDay is set, without redrawing the strip or requesting events.
 * Otherwise the strip is redrawn with the tapped position and the day's events are requested.
 */
package com.baidu.fb.portfolio.investment.calendar.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;

/**
 * 浮层日历的Item Click事件
 */
final class FloatItemClickListener implements AdapterView.OnItemClickListener {
    private CalendarActivity activity;

    FloatItemClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView textView = (TextView) (((LinearLayout) view)
                .getChildAt(0));
        if (textView != null) {
            CalendarDay day = (CalendarDay) textView.getTag();

            if (day != null) {
                activity.selectedDay = day;
                switch (day.viewType) {
                    case 0:
                        // 如果是上个月
                        if (day.markType == 1) {
                            // Locates the day number on the adjacent page and selects it there;
                            // the false argument is passed through to the layout unchanged.
                            int pageIndex = activity.calendarLayout
                                    .findDayOnPreviousPage(day.day);
                            activity.calendarLayout.selectDayOnPreviousPage(pageIndex, false);
                            // 如果是下个月
                        } else if (day.markType == 2) {
                            int pageIndex = activity.calendarLayout
                                    .findDayOnNextPage(day.day);
                            activity.calendarLayout.selectDayOnNextPage(pageIndex, false);
                        } else {
                            // The strip shows row selectedWeek, so the grid cell is that row's
                            // start plus the strip position; for example, week 3 and position 4
                            // give cell 25.
                            activity.calendarLayout.setViewSelectedStatus(activity.selectedWeek
                                    * 7 + position);
                        }
                        break;
                    case 1:
                        if (day.markType == 1)
                            return;
                        if (day.markType == 2) {
                            int pageIndex = activity.calendarLayout
                                    .findDayOnNextPage(day.day);
                            activity.calendarLayout.selectDayOnNextPage(pageIndex, false);
                        } else {
                            activity.calendarLayout.setViewSelectedStatus(activity.selectedWeek
                                    * 7 + position);
                        }
                        break;
                    case 2:
                        // 如果是上个月
                        if (day.markType == 1) {
                            int pageIndex = activity.calendarLayout
                                    .findDayOnPreviousPage(day.day);
                            activity.calendarLayout.selectDayOnPreviousPage(pageIndex, false);
                        } else if (day.markType == 2) {
                            return;
                        } else {
                            activity.calendarLayout.setViewSelectedStatus(activity.selectedWeek
                                    * 7 + position);
                        }
                        break;
                    default:
                        break;
                }

                // The strip is redrawn from the existing selectedDays; only the highlighted
                // position changes.
                activity.selectedPosition = position;
                activity.floatCalendarAdapter.setData(activity.selectedDays, activity.selectedPosition);
                activity.requestEventDetail(day.dateKey);
            }
        }
    }
}
