/*
 * Runs once per month grid after its first layout. It copies the grid's height and first-cell
 * height into that month's CalendarPage and the shared LoginHelper fields, then publishes the page
 * into the layout's pages[]. When the middle page is measured before the next one, it also sizes
 * the pager to that height, makes the middle page current and triggers its default day click.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;

import java.util.ArrayList;

/**
 * 测量Viewpager的单独面板真实高度
 */
final class PageMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private CalendarLayout layout;
    private CalendarView view;
    private ArrayList pageList;
    private int pageIndex;

    PageMeasureListener(CalendarLayout ctx, CalendarView view, ArrayList months, int i) {

        layout = ctx;
        this.view = view;
        pageList = months;
        pageIndex = i;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        // Removed first so that later layouts do not repeat the work.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = view.getHeight();
        int rowHeight = 0;
        // 避免首次视图崩溃
        if ((view.getChildCount() > 0)) {
            // The first cell's height stands for the row height; it stays 0 while the grid has no
            // children, which CalendarScrollView treats as unmeasured.
            rowHeight = view.getChildAt(0).getHeight();
        }

        CalendarPage page = (CalendarPage) pageList.get(pageIndex);

        page.height = height;
        page.rowHeight = rowHeight;
        LoginHelper.calendarHeight = height;
        LoginHelper.calendarRowHeight = rowHeight;
        layout.pages[pageIndex] = page;
        // 重新计算视图
        if (!(pageIndex != 1 || layout.pages[2] != null)) {
            if (layout.pager != null) {
                CalendarView page1 = layout.views[1];
                if (page1 != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.pager.getLayoutParams();
                    layoutParams.height = layout.pages[1].height;
                    layout.pages[1].calendarView = page1;
                    layout.pager.setCalendarPage(layout.pages[1]);
                    layout.pager.setLayoutParams(layoutParams);
                }
            }

            layout.performDayClick(1);
        }
    }
}
