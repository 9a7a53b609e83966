/*
 * Defines the request with code 2001734 for mystock/getgroupearninganalysis, run by
 * GroupEarningAnalysisTask. Unlike the generic sibling requests, its type parameter is fixed to
 * GroupEarningAnalysisResponse.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.GroupEarningAnalysisTask;

import dalberen.pb.GroupEarningAnalysisResponse;

/**
 * 财经分析界面
 *
 */
public final class GroupEarningAnalysisRequest extends BaseRequest<GroupEarningAnalysisResponse> {
    public GroupEarningAnalysisRequest() {
        super(2001734);
        baseUrl = "mystock/getgroupearninganalysis";
        taskConfig = new GroupEarningAnalysisTask();
    }
}
