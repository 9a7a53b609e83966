/*
 * Holds one month page's data. Callers read days as rows of seven cells, selectedIndex as the
 * selected cell (-1 when none), and rowHeight to compute scroll thresholds.
 */
package com.baidu.fb.portfolio.investment.calendar.model;

import com.baidu.fb.portfolio.investment.calendar.view.CalendarView;

import java.util.ArrayList;

/**
 * 日历Page
 */
public final class CalendarPage {
    // 标题：xxxx年xx月
    public String title;

    // 当前页当前年份
    public int year;

    // 日历表高度
    public int height;

    // 日历表每一行高度
    public int rowHeight;

    // 当前页的所有天数据
    public ArrayList<CalendarDay> days;

    // 当前页显示的具体日历类
    public CalendarView calendarView;

    // 当前选中日期 days里面的位置
    public int selectedIndex = -1;

    public int anchorIndex = -1;
}
