package com.baidu.fb.market.data;

/**
 * 股票附加属性
 * 
 */
public final class StockSummary {

    /**
     * 额外信息的标题
     */
    public String name = "";

    /**
     * 值
     */
    public String value = "";

    /**
     * 涨跌幅
     */
    public String change = "";

    /**
     * 排名
     */
    public int rank = -1;

    /**
     * 标签
     */
    public String label = "";

    /**
     * 比例
     */
    public float ratio = 0.0f;

    /**
     * 金额大小
     */
    public float amount = 0.0f;
}
