/*
 * Stock funds request: passes 2001009 to BaseRequest, is executed by StockFundsTask and targets
 * stocks/stockfunds.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockFundsTask;

/**
 * <p>个股资金</p>
 */
public final class StockFundsRequest<T> extends BaseRequest<T> {
    public StockFundsRequest() {
        super(2001009);
        taskConfig = new StockFundsTask();
        baseUrl = "stocks/stockfunds";
    }
}
