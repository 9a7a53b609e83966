/*
 * Defines the request with code 2001015 for stocks/stockreport, run by StockReportListTask. Its
 * public pageNo starts at 0.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockReportListTask;

/**
 * 个股研报列表
 *
 */
public final class StockReportRequest<T> extends BaseRequest<T> {
    public int pageNo = 0;
    public StockReportRequest() {
        super(2001015);
        taskConfig = new StockReportListTask();
        baseUrl = "stocks/stockreport";
    }
}
