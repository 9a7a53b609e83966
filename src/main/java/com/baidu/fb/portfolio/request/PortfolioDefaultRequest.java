/*
 * Defines the request with code 2011001, run by StockListSyncTask and typed to Object. The
 * constructor sets no base URL.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockListSyncTask;

/**
 * 加载自选股
 *
 */
public final class PortfolioDefaultRequest extends BaseRequest<Object> {
    public PortfolioDefaultRequest() {
        super(2011001);
        taskConfig = new StockListSyncTask();
    }
}
