/*
 * Keeps the week-day labels for the investment calendar as one constant array, in a class that
 * cannot be instantiated.
 */
package com.baidu.fb.portfolio.investment.calendar.reminder;

/**
 * 日历常量
 */
public final class CalendarConstants {
    /**
     * 星期名，从周日开始，与月历每行第一格为周日一致
     */
    public static final String[] WEEK_NAME = new String[] {"日", "一", "二", "三", "四", "五", "六"};

    private CalendarConstants() {
    }
}
