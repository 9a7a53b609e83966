/*
 * Defines the request with code 2002001, run by PortfolioListTask. The constructor sets no base
 * URL.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.PortfolioListTask;

/**
 * 股票列表，包括大盘、板块及成分股
 *
 */
public final class StockPortfolioRequest<T> extends BaseRequest<T> {
    public StockPortfolioRequest() {
        super(2002001);
        taskConfig = new PortfolioListTask();
    }
}
