/*
 * Mutable holder for one portfolio group: its type, name, member stocks, nested StockStructGroup
 * sub-groups, and creation and update times.
 */
package com.baidu.fb.portfolio.data;

import com.baidu.fb.common.db.StockStruct;

import java.util.List;

/**
 * 分组股票列表
 */
public final class PortfolioGroup {
    public int groupType;

    // 分组名
    public String groupName;

    // 组内股票
    public List<StockStruct> stocks;

    // 组内子分组
    public List<StockStructGroup> subGroups;

    // 分组创建时间
    public long createTime;

    // 分组更新时间
    public long updateTime;
}
