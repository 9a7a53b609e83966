/*
 * Holds one row of fund-flow data as private fields reached only through getters and setters,
 * mixing text such as names, codes and hints with numeric ranks, amounts and ratios. No setter
 * validates or converts its argument, so each getter returns exactly the last value set, or the
 * Java default (null, 0 or 0.0) when it was never set. RankGroup collects these rows in its items
 * list.
 */
package com.baidu.fb.market.data;

/**
 * 资金流向中的领涨股数据
 * 
 */
public final class FundFlowItem {

    /**
     * 板块名称
     */
    private String name;

    /**
     * 领涨股名称
     */
    private String subtitle;

    /**
     * 股票代码
     */
    private String code;

    /**
     * 交易所标记
     */
    private String market;

    /**
     * 资金流量状态
     */
    private String flowType;

    /**
     * 提示文字
     */
    private String hint;

    /**
     * 排行
     */
    private int rank;

    /**
     * 净流入
     */
    private double amount;

    /**
     * 涨跌幅
     */
    private float changeRate;

    /**
     * 净流入百分比
     */
    private float netRatio;

    /**
     * 成交量
     */
    private float volume;

    /**
     * 数量
     */
    private int count;

    /**
     * 显示属性。
     */
    private int flag = 0;

    /**
     * 获取名字
     */
    public final String getName() {
        return name;
    }

    /**
     * 修改金额
     * 
     * @param sum
     */
    public final void setAmount(double sum) {
        // amount is the only double in this class; the change rate, net ratio and volume are
        // floats, so they keep fewer significant digits than the net amount.
        this.amount = sum;
    }

    /**
     * 设置涨跌幅
     * 
     * @param rate
     */
    public final void setChangeRate(float rate) {
        this.changeRate = rate;
    }

    /**
     * 修改排行
     */
    public final void setRank(int rank) {
        // The rank is taken as given; nothing checks that it is positive or unique among the items
        // of a group.
        this.rank = rank;
    }

    /**
     * 修改板块名称
     * 
     * @param name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 获取副标题。
     */
    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * 设置成交量
     * 
     * @param volume
     */
    public final void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * 修改数量
     * 
     * @param count
     */
    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * 修改副标题。
     * 
     * @param subtitle
     */
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 获取code
     */
    public final String getCode() {
        return code;
    }

    /**
     * 修改流入比
     */
    public final void setNetRatio(float netRatio) {
        this.netRatio = netRatio;
    }

    /**
     * 修改flag
     * 
     * @param flag
     */
    public final void setFlag(int flag) {
        // The flag starts at 0 and any int is accepted; this class gives the values no meaning of
        // its own.
        this.flag = flag;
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
     * 获取股票市场
     */
    public final String getMarket() {
        return market;
    }

    /**
     * 修改股票市场
     * 
     * @param market
     */
    public final void setMarket(String market) {
        this.market = market;
    }

    /**
     * 获取净流入
     */
    public final double getAmount() {
        // Returns the double exactly as stored, with no rounding or unit conversion.
        return amount;
    }

    /**
     * 修改提示
     * 
     * @param hint
     */
    public final void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * 获取提示内容
     */
    public final String getHint() {
        return hint;
    }

    /**
     * 资金流量状态，买，卖等
     * 
     * @param flowType
     */
    public final void setFlowType(String flowType) {
        // flowType is free text; no check limits it to a fixed set of states.
        this.flowType = flowType;
    }

    /**
     * 获取排行
     */
    public final int getRank() {
        return rank;
    }

    /**
     * 获取数量
     */
    public final int getCount() {
        return count;
    }

    /**
     * 获取涨幅
     */
    public final float getChangeRate() {
        return changeRate;
    }

    /**
     * 获取交易量
     */
    public final float getVolume() {
        return volume;
    }

    /**
     * 获取显示属性
     * 
     * @return
     */
    public final int getFlag() {
        return flag;
    }

    /**
     * 获取资金流量状态
     */
    public final String getFlowType() {
        return flowType;
    }

    /**
     * 获取流入百分比
     */
    public final float getNetRatio() {
        // netRatio is stored as given; nothing here scales it to or from a percentage.
        return netRatio;
    }

}
