/*
 * Groups rank rows under a name, code and description, holding three separate lists for fund-flow
 * items, detailed stock info and sector stocks, plus a rank type that defaults to RISE. The lists
 * are created once and never replaced; each list setter clears the current contents and copies the
 * new elements in, and each getter hands out the live internal list, so edits made through a
 * getter change the group.
 */
package com.baidu.fb.market.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向分组
 * 
 */
public final class RankGroup {

    /**
     * 名称
     */
    private String name;

    /**
     * code
     */
    private String code;

    /**
     * 描述
     */
    private String desc;

    /**
     * 资金流向分组的数据
     */
    private List<FundFlowItem> items = new ArrayList<FundFlowItem>();

    /**
     * 详细板块分组的数据
     */
    private List<StockInfo2> details = new ArrayList<StockInfo2>();

    /**
     * 板块
     */
    private List<SectorStock> stocks = new ArrayList<SectorStock>();

    // 排行类型
    private RankType type = RankType.RISE;


    /**
     * 获取组名
     */
    public final String getName() {
        return name;
    }

    /**
     * 修改排行类型
     */
    public final void setType(RankType type) {
        this.type = type;
    }

    /**
     * 修改组名
     * 
     * @param name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 修改股票
     */
    public final void setStocks(List<SectorStock> stocks) {
        // The size check only skips clearing an already empty list; a null argument leaves the
        // list empty, never null.
        if (this.stocks.size() > 0) {
            this.stocks.clear();
        }
        if (stocks != null) {
            this.stocks.addAll(stocks);
        }

    }

    /**
     * 获取排行类型
     */
    public final RankType getType() {
        return type;
    }


    /**
     * 更新code
     * 
     * @param code
     */
    public final void setCode(String code) {
        this.code = code;
    }

    /**
     * 更新
     * 
     * @param items
     */
    public final void setItems(List<FundFlowItem> items) {
        // Elements are copied, so later changes to the caller's list do not reach this group,
        // though the items themselves are shared objects.
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    /**
     * 获取code
     */
    public final String getCode() {
        return code;
    }

    /**
     * 更新提示信息
     */
    public final void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 更新详细板块
     */
    public final void setDetails(List<StockInfo2> details) {
        if (this.details.size() > 0) {
            this.details.clear();
        }
        if (details != null) {
            this.details.addAll(details);
        }

    }

    /**
     * 获取股票
     */
    public final List<SectorStock> getStocks() {
        // Returns the internal list, not a copy; adding or removing through it alters the group.
        return stocks;
    }

    /**
     * 获取资金流向
     */
    public final List<FundFlowItem> getItems() {
        return items;
    }

    /**
     * 获取详细信息
     */
    public final List<StockInfo2> getDetails() {
        return details;
    }

    /**
     * 获取提示信息
     */
    public final String getDesc() {
        return desc;
    }

}
