/*
 * Holds account summary figures as display strings, each starting as "--" until a value is
 * assigned.
 */
package com.baidu.fb.trade_us_robinhood.data.model;

/**
 * 组合：总盈亏、资产、现金等
 */
public class Portfolio {
    public String totalPL = "--";
    public String plRate = "--";
    public String asset = "--";
    public String cash = "--";
    public String marketValue= "--";
    public String buyPower = "--";
}
