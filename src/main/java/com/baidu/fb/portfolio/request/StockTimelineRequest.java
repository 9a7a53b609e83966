/*
 * Defines a timeline request, run by StockTimelineTask, whose code picks the endpoint. The stock
 * code and the CacheParams listener are public fields stored as passed, so either may be null.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.common.chart.CacheParams;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockTimelineTask;

/**
 * 实时分时明细数据
 */
public final class StockTimelineRequest<T> extends BaseRequest<T> {
    public String stockCode = null;
    public CacheParams listener = null;

    public StockTimelineRequest(int type, String stockCode, CacheParams listener) {
        super(type);
        this.stockCode = stockCode;
        this.listener = listener;
        taskConfig = new StockTimelineTask();
        // 2002002 selects stocks/stocktimelinefive. 2001006 and any other code fall to
        // stocks/stocktimeline.
        switch (type) {
            // 五档分时
            case 2002002:
                baseUrl = "stocks/stocktimelinefive";
                break;
            case 2001006:
            default:
                baseUrl = "stocks/stocktimeline";
                break;
        }
    }
}
