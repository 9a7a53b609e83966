/*
 * Defines the request with code 2001077 for stocks/indexfundsswitch, processed by the
 * IndexFundsSwitchTask set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.IndexFundsSwitchTask;

/**
 * 导航页
 *
 */
public final class IndexFundsSwitchRequest<T> extends BaseRequest<T> {
    public IndexFundsSwitchRequest() {
        super(2001077);
        taskConfig = new IndexFundsSwitchTask();
        baseUrl = "stocks/indexfundsswitch";
    }
}
