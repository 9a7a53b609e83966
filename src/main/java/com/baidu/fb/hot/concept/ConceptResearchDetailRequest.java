/*
 * Request for a stock's research detail. The constructor links the getresearchdetail path with
 * ResearchDetailTask and a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ResearchDetailTask;

/**
 * ConceptResearchDetailRequest
 * <p>
 * 股票调研详情
 */
public final class ConceptResearchDetailRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public ConceptResearchDetailRequest() {
        super(2003021);
        taskConfig = new ResearchDetailTask();
        baseUrl = "concept/getresearchdetail";
    }

}
