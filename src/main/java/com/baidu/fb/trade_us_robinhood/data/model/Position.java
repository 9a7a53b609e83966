/*
 * Holds one position's display values as strings that start as "--", an active flag that starts
 * true, and two instrument references left null until set.
 */
package com.baidu.fb.trade_us_robinhood.data.model;

/**
 * 当前仓位
 */
public class Position {
    public String name =  "--";
    public String price =  "--";
    public String code =  "--";
    public String cost =  "--";
    public String pl =  "--";
    public String plRate =  "--";
    public String amount =  "--";
    public String avaAmount =  "--";
    public boolean isActive=true;
    public String instrumentUrl;
    public String instrument;
}
