/*
 * After the calendar settles on a new page, sets the title from the page found in the layout. The
 * arrow buttons are shown or hidden by page index: with three pages, the left arrow is hidden on
 * page 0 and the right arrow on page 2. Other values leave them unchanged.
 */
package com.baidu.fb.portfolio.investment.calendar.activity;

import android.view.View;

import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarLayout;

/**
 * 日历页面切换监听
 */
final class PageChangeListener implements CalendarLayout.OnCalendarPageChangeListener {
    private CalendarActivity activity;

    PageChangeListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCalendarPageChanged(int page) {
        // 移页结束,更新日期控件
        CalendarPage calendarPage = CalendarActivity.findCalendarPage(activity.calendarLayout);
        if (null != calendarPage) {
            activity.dateTitle.setText(calendarPage.title);
        }
        // 修改按钮显示
        switch (page) {
            // 第一页，隐藏左按钮
            case 0:
                activity.leftArrow.setVisibility(View.GONE);
                activity.rightArrow.setVisibility(View.VISIBLE);
                break;
            // 中间页，显示两侧按钮
            case 1:
                activity.leftArrow.setVisibility(View.VISIBLE);
                activity.rightArrow.setVisibility(View.VISIBLE);
                break;
            // 最后一页，隐藏右按钮
            case 2:
                activity.leftArrow.setVisibility(View.VISIBLE);
                activity.rightArrow.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }
}
