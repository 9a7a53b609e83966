/*
 * Pairs a public int type with one StockResearchInfo message, which is null until set.
 */
package com.baidu.fb.hot.data;

import dalberen.pb.StockResearchInfo;

/**
 * 研报接口抽数结构
 */
public final class ResearchData {
    public int type;

    public StockResearchInfo research;
}
