/*
 * Holds one stock quote snapshot, prices plus identifying text and a count, as private fields
 * behind plain getters and setters; StockItem carries one in its stats field. Values are stored as
 * given, so an unset float or int reads as 0 and an unset string as null.
 */
package com.baidu.fb.market.data;

/**
 * 报价信息
 * 
 */
public final class QuoteStats {

    /**
     * 价格
     */
    private float price;

    /**
     * 最高价
     */
    private float high;

    /**
     * 最低价
     */
    private float low;

    /**
     * 股票数量
     */
    private int count;

    /**
     * 股票名称
     */
    private String name;

    /**
     * 股票标签
     */
    private String tag;

    /**
     * 股票代码
     */
    private String code;


    /**
     * 获取股票名称
     */
    public final String getName() {
        return name;
    }

    /**
     * 修改价格
     * 
     * @param price
     */
    public final void setPrice(float price) {
        // No check ties the price to the high and low; any float is stored, including one outside
        // that range.
        this.price = price;
    }

    /**
     * 修改股票数量
     * 
     * @param count
     */
    public final void setCount(int count) {
        // Any int is accepted, negative values included.
        this.count = count;
    }

    /**
     * 修改股票名称
     * 
     * @param name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 获取股票代码
     */
    public final String getCode() {
        return code;
    }

    /**
     * 修改最高价
     * 
     * @param high
     */
    public final void setHigh(float high) {
        this.high = high;
    }

    /**
     * 修改股票代码
     * 
     * @param code
     */
    public final void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取股票标签
     */
    public final String getTag() {
        return tag;
    }

    /**
     * 修改最低价
     * 
     * @param low
     */
    public final void setLow(float low) {
        this.low = low;
    }

    /**
     * 修改股票标签
     * 
     * @param tag
     */
    public final void setTag(String tag) {
        // The tag text is kept as given; nothing here parses it.
        this.tag = tag;
    }

    /**
     * 获取股票数量
     */
    public final int getCount() {
        return count;
    }

    /**
     * 获取价格
     */
    public final float getPrice() {
        return price;
    }

    /**
     * 获取最高价
     */
    public final float getHigh() {
        return high;
    }

    /**
     * 获取最低价
     */
    public final float getLow() {
        return low;
    }

}
