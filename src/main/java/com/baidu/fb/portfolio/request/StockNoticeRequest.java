/*
 * Defines the request with code 2001013 for stocks/stocknotice, run by StockNoticeTask. Its public
 * pageNo starts at 0.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockNoticeTask;

/**
 * 股票公告列表
 *
 */
public final class StockNoticeRequest<T> extends BaseRequest<T> {
    public int pageNo = 0;
    public StockNoticeRequest() {
        super(2001013);
        taskConfig = new StockNoticeTask();
        baseUrl = "stocks/stocknotice";
    }
}
