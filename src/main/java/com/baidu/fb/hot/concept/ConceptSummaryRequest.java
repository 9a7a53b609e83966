/*
 * Request for a concept summary. The constructor pairs the getsummary path with SummaryDetailTask
 * and gives BaseRequest a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.SummaryDetailTask;

/**
 * ConceptSummaryRequest
 * <p/>
 * 概念摘要请求
 * 
 * @param <T> data
 */
public final class ConceptSummaryRequest<T> extends BaseRequest<T> {
    /**
     * 构造函数
     */
    public ConceptSummaryRequest() {
        super(2003024);
        taskConfig = new SummaryDetailTask();
        baseUrl = "concept/getsummary";
    }
}
