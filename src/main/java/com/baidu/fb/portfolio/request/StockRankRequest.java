/*
 * Defines the request with code 2001019 for stocks/stockrank, run by StockRankTask.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockRankTask;

/**
 * 盈利排行
 */
public final class StockRankRequest<T> extends BaseRequest<T> {
    public StockRankRequest() {
        super(2001019);
        taskConfig = new StockRankTask();
        baseUrl = "stocks/stockrank";
    }
}
