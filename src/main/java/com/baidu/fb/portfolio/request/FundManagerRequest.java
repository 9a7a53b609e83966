/*
 * Defines the request with code 2001024 for stocks/fundmanager, processed by the FundManagerTask
 * set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.FundManagerTask;

/**
 * 基金经理多只基金
 *
 */
public final class FundManagerRequest<T> extends BaseRequest<T> {
    public FundManagerRequest() {
        super(2001024);
        taskConfig = new FundManagerTask();
        baseUrl = "stocks/fundmanager";
    }
}
