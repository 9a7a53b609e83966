/*
 * Handles taps on the day cells of a CalendarLayout's month grids. Each cell is a LinearLayout
 * whose first child is a TextView tagged with its CalendarDay. A tap on an in-month cell moves the
 * highlight and reports the day to the layout's listener. A tap on a cell marked as belonging to a
 * neighbouring month looks up the same day number on that page and scrolls there with the cell
 * pending.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;

final class DayClickListener implements AdapterView.OnItemClickListener {

    private CalendarLayout layout;

    DayClickListener(CalendarLayout calendarLayout) {
        layout = calendarLayout;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        LinearLayout lView = (LinearLayout) view;

        TextView dayText = (TextView) lView.getChildAt(0);
        if (dayText != null) {

            CalendarDay day = (CalendarDay) dayText.getTag();
            if (day != null) {
                // 清除待选日期
                layout.pendingDayIndex = -1;
                if (day.markType == 0) {
                    int childCount = parent.getChildCount();
                    // Resets every cell of the tapped grid, not only the previous selection, so
                    // only the new cell stays highlighted.
                    for (int i = 0; i < childCount; i++) {
                        View view1 = parent.getChildAt(i);
                        TextView tv = (TextView) ((LinearLayout) view1).getChildAt(0);
                        if (tv != null) {
                            CalendarDay day1 = (CalendarDay) tv.getTag();
                            if (day1.today) {
                                tv.setTextColor(LoginHelper.getTodayTextColor());
                            }

                            tv.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }

                    // Recorded on the pager's current CalendarPage so that setViewSelectedStatus
                    // can later clear this cell.
                    layout.pager.getCalendarPage().selectedIndex = position;
                    if (day.today) {// style: only on today cell
                        dayText.setTextColor(LoginHelper.getSelectedTodayTextColor());
                        dayText.setBackgroundResource(LoginHelper.getSelectedTodayBackground());
                    } else {
                        dayText.setBackgroundResource(LoginHelper.getSelectedDayBackground());
                    }

                    if (layout.itemClickListener != null) {
                        layout.itemClickListener.onCalendarItemClick(position, day);
                    }
                } else {
                    // 前后月份点击在这里
                    if (day.markType == 1
                            && (day.viewType == 0
                            || day.viewType == 2)) {
                        int gotoIndex = layout.findDayOnPreviousPage(day.day);
                        if (gotoIndex != -1) {
                            layout.selectDayOnPreviousPage(gotoIndex, true);
                        }

                    } else if (day.markType == 2
                            && (day.viewType == 0
                            || day.viewType == 1)) {
                        int gotoIndex = layout.findDayOnNextPage(day.day);
                        if (gotoIndex != -1) {
                            layout.selectDayOnNextPage(gotoIndex, true);
                        }
                    }
                }
            }
        }

    }
}
