/*
 * Defines the request with code 2001037 for mystock/getearninganalysis, run by
 * EarningAnalysisTask. Its public analysisType starts at 2 and callers can change it.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.EarningAnalysisTask;

/**
 * 财经分析界面
 *
 */
public final class EarningAnalysisRequest<T> extends BaseRequest<T> {
    public int analysisType = 2;

    public EarningAnalysisRequest() {
        super(2001037);
        taskConfig = new EarningAnalysisTask();
        baseUrl = "mystock/getearninganalysis";
    }
}
