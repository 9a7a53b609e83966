/*
 * Earnings-analysis request to mystock/stockquerybyearninganalysis under 2008001, executed by
 * EarningsAnalysisTask. It also holds a query key through a plain setter and getter.
 */
package com.baidu.fb.portfolio.request.analysis;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.handler.analysis.EarningsAnalysisTask;

/**
 * <p>分析页面－－盈利分析</p>
 */
public final class EarningsAnalysisRequest<T> extends BaseRequest<T> {

    private String queryKey;

    public EarningsAnalysisRequest() {
        super(2008001);

        taskConfig = new EarningsAnalysisTask();
        baseUrl = "mystock/stockquerybyearninganalysis";
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    public String getQueryKey() {
        return queryKey;
    }

}
