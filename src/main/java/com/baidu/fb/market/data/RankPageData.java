package com.baidu.fb.market.data;

import java.util.List;

/**
 * 排行页数据
 * 
 */
public final class RankPageData extends ResultBase {

    /**
     * 股票信息
     */
    public List<StockItem> stocks;

    /**
     * 分组列表
     */
    public List<RankGroup> groups;

}
