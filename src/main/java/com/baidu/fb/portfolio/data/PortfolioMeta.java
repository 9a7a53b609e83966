/*
 * Mutable bean holding the metadata of one watch-list security: a custom alias, its sector, code,
 * name and exchange. Each value sits in a private field behind a plain getter and setter with no
 * validation or conversion. Every field starts null until its setter runs.
 */
package com.baidu.fb.portfolio.data;

/**
 * 自选股meta
 */
public final class PortfolioMeta {
    private String alias;       // 自定义标签
    private String sector;      // 板块
    private String code;        // 证券代码
    private String name;        // 证券名称
    private String exchange;    // 交易所

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }
}
