/*
 * Request for one stock's research, linking the getsingleresearch path to ResearchOrgListTask with
 * a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ResearchOrgListTask;

/**
 * SingleResearchRequest
 * <p/>
 * 单个股票调研
 * 
 */
public final class SingleResearchRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public SingleResearchRequest() {
        super(2003023);
        taskConfig = new ResearchOrgListTask();
        baseUrl = "concept/getsingleresearch";
    }

}
