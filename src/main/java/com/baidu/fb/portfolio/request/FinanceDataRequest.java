/*
 * Defines the request with code 2001036 for stocks/financedata, processed by the FinanceDataTask
 * set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.FinanceDataTask;

/**
 * 财务数据
 *
 */
public final class FinanceDataRequest<T> extends BaseRequest<T> {
    public FinanceDataRequest() {
        super(2001036);
        taskConfig = new FinanceDataTask();
        baseUrl = "stocks/financedata";
    }
}
