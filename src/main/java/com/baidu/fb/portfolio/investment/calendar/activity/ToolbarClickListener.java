/*
 * Handles clicks by view id. The back button closes the screen. Settings opens the management
 * screen. The list button switches to the list screen and closes this one. The two arrows scroll
 * the calendar one page, with animation flag true. A hint tap parses the Integer tag that
 * EventLayoutListener set. Tag 2 shows a loading message and requests the selected day again, or
 * does nothing if no day is selected. Tag 3 opens the management screen; other tags do nothing.
 */
package com.baidu.fb.portfolio.investment.calendar.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.investment.CalendarManagementActivity;
import com.baidu.fb.portfolio.investment.InvestmentListViewActivity;

/**
 * 标题栏及事件提示的点击监听
 */
final class ToolbarClickListener implements View.OnClickListener {
    private CalendarActivity activity;

    ToolbarClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // 退出
            case R.id.backImage:
                activity.finish();
                break;

            case R.id.settingImage:
                CalendarManagementActivity.start(activity.hostActivity);
                break;

            // Finishing after the start means back from the list screen doesn't return to this
            // calendar.
            case R.id.shiftImage:
                InvestmentListViewActivity.start(activity.hostActivity);
                activity.finish();
                break;

            // 向前移一页
            case R.id.calendar_left_icon:
                activity.calendarLayout
                        .scrollToPreviousPage(true);
                break;

            // 向后移一页
            case R.id.calendar_right_icon:
                activity.calendarLayout
                        .scrollToNextPage(true);
                break;

            case R.id.event_text:
                int status = Integer.parseInt(activity.eventText.getTag().toString());

                if (status == 2) {
                    if (activity.selectedDay != null) {
                        activity.eventText.setText("加载中，请稍等");
                        // 重新加载
                        activity.requestEventDetail(activity.selectedDay.dateKey);
                    }
                } else if (status == 3) {
                    CalendarManagementActivity.start(activity.hostActivity);
                }
                break;

            default:
                break;
        }
    }
}
