/*
 * Holds one stock's code, name, market and date, with float price, change, high and low, plus a
 * free-text remark.
 */
package com.baidu.fb.portfolio.data;

/**
 * 股票摘要，包含股票基本价格信息
 */
public final class StockSummary {
    public String code;
    public String name;
    public String market;
    public String date;

    public float price;
    public float change;
    /** 最高 */
    public float high;
    /** 最低 */
    public float low;
    public String remark;

}
