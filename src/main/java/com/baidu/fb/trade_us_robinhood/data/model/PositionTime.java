/*
 * Pairs a type string with a current-time string, both null until assigned.
 */
package com.baidu.fb.trade_us_robinhood.data.model;

/**
 * 时间及类型
 */
public class PositionTime {
    public String type;
    public String cur_time;
}
