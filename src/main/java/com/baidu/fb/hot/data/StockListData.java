/*
 * Holds one page of StockInfo messages with its heading, subtitle, footer, nullable boxed
 * timestamp, total and page index.
 */
package com.baidu.fb.hot.data;

import dalberen.pb.StockInfo;

import java.util.List;

/**
 * 个股列表接口抽象结构体
 */
public final class StockListData {
    public String heading;

    public String subtitle;

    public String footer;

    public Long timestamp;

    public int total;

    public int pageIndex;

    public List<StockInfo> stocks;
}
