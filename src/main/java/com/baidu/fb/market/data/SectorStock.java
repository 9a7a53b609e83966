/*
 * Holds one stock row within a sector as private fields behind plain getters and setters, keeping
 * prices and rates as float and total market value as double. Values are stored as given; unset
 * numbers read as 0 and unset strings as null.
 */
package com.baidu.fb.market.data;

/**
 * 板块中的股票信息
 * 
 */
public final class SectorStock {

    /**
     * 涨幅
     */
    private float changeRate;

    /**
     * 最新价格
     */
    private float price;

    /**
     * 状态
     */
    private String state;

    /**
     * 股票名称
     */
    private String name;

    /**
     * Tag text with no fixed format, written by setTag and read by getTag.
     */
    private String tag;

    /**
     * Stock code string; setCode stores it without any check.
     */
    private String code;

    // 换手
    private float turnover;

    // 总市值
    private double marketValue;

    /**
     * 获取总市值
     */
    public final double getMarketValue() {
        return marketValue;
    }

    /**
     * 修改总市值
     * 
     * @param marketValue
     */
    public final void setMarketValue(double marketValue) {
        // Total market value is the only double in this class, so it keeps more digits than the
        // float price and turnover.
        this.marketValue = marketValue;
    }

    /**
     * 修改最新价
     * 
     * @param price
     */
    public final void setPrice(float price) {
        this.price = price;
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
     * 获取股票代码
     */
    public final String getCode() {
        return code;
    }

    /**
     * 修改涨幅
     * 
     * @param rate
     */
    public final void setChangeRate(float rate) {
        this.changeRate = rate;
    }

    /**
     * 修改股票名
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 获取股票名
     * 
     * @return
     */
    public final String getName() {
        return name;
    }

    /**
     * 修改换手
     * 
     * @param value
     */
    public final void setTurnover(float value) {
        this.turnover = value;
    }

    /**
     * 修改tag
     * 
     * @param tag
     */
    public final void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 获取tag
     */
    public final String getTag() {
        return tag;
    }

    /**
     * 修改状态
     * 
     * @param state
     */
    public final void setState(String state) {
        // The state is free text; no set of allowed states is enforced.
        this.state = state;
    }

    /**
     * 返回最新价格
     */
    public final float getPrice() {
        return price;
    }

    /**
     * 返回状态
     */
    public final String getState() {
        return state;
    }

    /**
     * 升幅
     */
    public final float getChangeRate() {
        return changeRate;
    }

    /**
     * 换手
     */
    public final float getTurnover() {
        return turnover;
    }

}
