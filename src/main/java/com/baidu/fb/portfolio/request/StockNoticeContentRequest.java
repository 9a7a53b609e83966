/*
 * Defines the request with code 2001014 for stocks/stocknoticecontent, processed by the
 * StockNoticeContentTask set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockNoticeContentTask;

/**
 * 股票公告内容
 *
 */
public final class StockNoticeContentRequest<T> extends BaseRequest<T> {
    public StockNoticeContentRequest() {
        super(2001014);
        taskConfig = new StockNoticeContentTask();
        baseUrl = "stocks/stocknoticecontent";
    }
}
