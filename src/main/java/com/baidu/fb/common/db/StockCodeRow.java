/*
 * Plain holder for one row of the stock code table: public mutable fields, no constructor logic
 * and no behavior of its own.
 */
package com.baidu.fb.common.db;

/**
 * 股票代码表的一行
 */
public final class StockCodeRow {

    /**
     * 交易所加代码
     */
    public String uid;
    public int asset;
    public String code;
    public String name;
    public String pinYin;
    public String shortPinYin;
    public String alias;
    public String usedName;
    public String exchange;
    public String fullName;

    /**
     * 搜索结果的排序值，越小越靠前
     */
    public long sortKey;
}
