/*
 * Carries one fund-flow result: header stocks, top and bottom sector summaries and rank groups,
 * plus a check for whether any list content arrived.
 */
package com.baidu.fb.market.data;

import java.util.List;

/**
 * 全部资金流向数据
 * 
 */
public final class FullData extends ResultBase {

    /**
     * 头部数据
     */
    public List<StockItem> stocks;

    /**
     * 上部分汇总
     */
    public Sector topSummary;

    /**
     * 下部汇总
     */
    public Sector bottomSummary;

    /**
     * 分组
     */
    public List<RankGroup> groups;

    public final boolean isEmpty() {
        // Summaries are ignored: null or empty stocks and groups give true even when both
        // summaries are set, while one group alone gives false.
        if ((stocks == null || stocks.size() == 0)
                && (groups == null || groups.size() == 0)) {
            return true;
        }
        return false;
    }

}
