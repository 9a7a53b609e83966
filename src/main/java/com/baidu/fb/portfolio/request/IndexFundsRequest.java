/*
 * Index-funds request: passes 2001078 to BaseRequest, is executed by FundRankTask and targets
 * stocks/indexfunds.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.FundRankTask;

public final class IndexFundsRequest<T> extends BaseRequest<T> {
    public IndexFundsRequest() {
        super(2001078);
        taskConfig = new FundRankTask();
        baseUrl = "stocks/indexfunds";
    }
}
