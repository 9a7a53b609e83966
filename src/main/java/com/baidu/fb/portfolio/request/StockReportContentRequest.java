/*
 * Defines the request with code 2001016 for stocks/stockreportcontent, processed by the
 * StockReportContentTask set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockReportContentTask;

/**
 * 个股研报内容
 *
 */
public final class StockReportContentRequest<T> extends BaseRequest<T> {
    public StockReportContentRequest() {
        super(2001016);
        taskConfig = new StockReportContentTask();
        baseUrl = "stocks/stockreportcontent";
    }
}
