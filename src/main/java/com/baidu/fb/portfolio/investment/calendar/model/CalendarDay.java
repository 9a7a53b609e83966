package com.baidu.fb.portfolio.investment.calendar.model;

import java.util.List;

/**
 * 每一天
 */
public final class CalendarDay {

    /** the layout type of the calendar view. */
    public int viewType;

    /** 是否是今天 */
    public boolean today = false;

    /** 年 */
    public int year;

    /** 月 */
    public int month;

    /** 日 */
    public int day;

    /** 所属页面标记：1-上一页的日期；2-下一页的日期；其他-当前页的日期 */
    public int markType;

    /** 日期对应的Key值（yyyymmdd） */
    public String dateKey;

    /** 日期对应的事件类型 */
    public List<Integer> eventTypes;
}
