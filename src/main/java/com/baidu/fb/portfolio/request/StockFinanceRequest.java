/*
 * Finance summary request: passes 2001012 to BaseRequest, is executed by StockFinanceTask and
 * targets stocks/stockfinance.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockFinanceTask;

/**
 * <p>个股财务摘要接口</p>
 */
public final class StockFinanceRequest<T> extends BaseRequest<T> {
    public StockFinanceRequest() {
        super(2001012);

        taskConfig = new StockFinanceTask();

        baseUrl = "stocks/stockfinance";
    }
}
