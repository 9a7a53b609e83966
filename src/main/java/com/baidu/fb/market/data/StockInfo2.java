/*
 * Holds one stock's basic data as private fields behind plain getters and setters, with an
 * optional StockSummary attached for extra details. Latest price and turnover are kept as text
 * while change percent and volume ratio are floats, so callers must handle both forms. RankGroup
 * keeps these in its details list and MarketData's MarketGroup in its stocks list.
 */
package com.baidu.fb.market.data;

/**
 * 股票基本信息
 * 
 */
public final class StockInfo2 {

    /**
     * 股票代码
     */
    private String code;


    /**
     * 股票名称
     */
    private String name;

    /**
     * 交易所标记
     */
    private String exchange;

    /**
     * 涨跌幅
     */
    private float changePercent;

    /**
     * 最新价
     */
    private String lastPrice;

    /**
     * 换手
     */
    private String turnover;

    /**
     * 量比
     */
    private float volumeRatio;

    /**
     * 股票状态
     */
    private String status;

    /**
     * 附加属性
     */
    private StockSummary extra;

    /**
     * 获取股票代码
     */
    public final String getCode() {
        return code;
    }

    /**
     * 修改涨跌幅
     */
    public final void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

    /**
     * 修改附加属性
     */
    public final void setExtra(StockSummary extra) {
        // Stores the reference, not a copy; extra stays null until this is called, so getExtra can
        // return null.
        this.extra = extra;
    }

    /**
     * 修改股票代码
     */
    public final void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取股票名称
     */
    public final String getName() {
        return name;
    }

    /**
     * 修改量比
     */
    public final void setVolumeRatio(float volumeRatio) {
        // volumeRatio is a float, unlike the text turnover, and any value is accepted.
        this.volumeRatio = volumeRatio;
    }

    /**
     * 修改股票名称
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 获取交易所标记
     */
    public final String getExchange() {
        return exchange;
    }

    /**
     * 修改交易所标记
     */
    public final void setExchange(String exchange) {
        this.exchange = exchange;
    }

    /**
     * 获取涨跌幅
     */
    public final float getChangePercent() {
        return changePercent;
    }

    /**
     * 修改最新价
     */
    public final void setLastPrice(String lastPrice) {
        // Kept as a String, so no numeric parsing or formatting happens here; the text is returned
        // exactly as set.
        this.lastPrice = lastPrice;
    }

    /**
     * 获取最新价
     */
    public final String getLastPrice() {
        return lastPrice;
    }

    /**
     * 修改换手
     */
    public final void setTurnover(String turnover) {
        // Like the last price, turnover is text and passes through unchanged.
        this.turnover = turnover;
    }

    /**
     * 获取换手
     */
    public final String getTurnover() {
        return turnover;
    }

    /**
     * 修改股票状态
     */
    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * 获取量比
     */
    public final float getVolumeRatio() {
        return volumeRatio;
    }

    /**
     * 获取股票状态
     */
    public final String getStatus() {
        return status;
    }

    /**
     * 获取附加属性
     */
    public final StockSummary getExtra() {
        return extra;
    }

}
