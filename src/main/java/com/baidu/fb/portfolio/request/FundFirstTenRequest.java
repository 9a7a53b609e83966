/*
 * Defines the request with code 2001022 for stocks/fundfirstten, run by FundFirstTenTask. It also
 * holds a fund code through a setter and getter; the code is null until set and stored as given.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.FundFirstTenTask;

/**
 * 重仓
 *
 */
public final class FundFirstTenRequest<T> extends BaseRequest<T> {
    private String fundCode;

    public FundFirstTenRequest() {
        super(2001022);
        taskConfig = new FundFirstTenTask();
        baseUrl = "stocks/fundfirstten";
    }

    public final void setFundCode(String code) {
        fundCode = code;
    }

    public final String getFundCode() {
        return fundCode;
    }

}
