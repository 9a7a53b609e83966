package com.baidu.fb.market.data;

import java.util.List;

/**
 * 涨跌幅排行数据
 * 
 */
public final class RankData extends ResultBase {

    /**
     * 股指数据
     */
    public List<StockItem> stocks;

    /**
     * 板块信息
     */
    public Sector summary;


    /**
     * 涨跌数据
     */
    public List<RankGroup> groups;

}
