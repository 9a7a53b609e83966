/*
 * Holds a named, coded sector summary with its list of sector stocks; FullData and RankData use it
 * for their summaries.
 */
package com.baidu.fb.market.data;

import java.util.List;

/**
 * 板块信息汇总
 * 
 */
public final class Sector {

    /**
     * 行业板块 地域板块
     */
    private List<SectorStock> stocks;

    /**
     * 板块名称
     */
    private String name;

    /**
     * 板块code
     */
    private String code;


    /**
     * 获取行业板块，地域板块
     */
    public final List<SectorStock> getStocks() {
        return stocks;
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
     * 修改行业，地域
     * 
     * @param stocks
     */
    public final void setStocks(List<SectorStock> stocks) {
        // Stores the caller's list reference itself, unlike RankGroup's copying setters, so later
        // changes to that list show through getStocks, and null stays null.
        this.stocks = stocks;
    }

    /**
     * 获取板块名称
     */
    public final String getName() {
        return name;
    }

    /**
     * 修改板块code
     * 
     * @param code
     */
    public final void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取板块code
     */
    public final String getCode() {
        return code;
    }

}
