/*
 * Defines the request with code 2001023 for stocks/fundreturn, processed by the FundReturnTask set
 * in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.FundReturnTask;

/**
 * 基金详情
 *
 */
public final class FundReturnRequest<T> extends BaseRequest<T> {
    public FundReturnRequest() {
        super(2001023);
        taskConfig = new FundReturnTask();
        baseUrl = "stocks/fundreturn";
    }
}
