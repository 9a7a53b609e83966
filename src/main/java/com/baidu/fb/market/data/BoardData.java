package com.baidu.fb.market.data;

import java.util.List;

/**
 * 板块资金流向数据
 * 
 */
public final class BoardData extends ResultBase {
    /**
     * 分组
     */
    public List<RankGroup> groups;

    /**
     * 头部数据
     */
    public List<StockItem> stocks;

}
