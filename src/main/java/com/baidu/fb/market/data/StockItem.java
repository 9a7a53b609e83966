package com.baidu.fb.market.data;

import android.text.SpannableString;

/**
 * 最上面一行股指数据
 * 
 */
public final class StockItem {

    /**
     * 显示属性。
     */
    public int flag = 0;

    /**
     * 股票代码
     */
    public String code;

    /**
     * 股票名称
     */
    public String name;

    /**
     * 带样式的股票名称
     */
    public SpannableString styledName;

    /**
     * 指数值
     */
    public String value;

    /**
     * 指数变化
     */
    public float ratio;

    /**
     * 行情信息
     */
    public QuoteStats stats;
}
