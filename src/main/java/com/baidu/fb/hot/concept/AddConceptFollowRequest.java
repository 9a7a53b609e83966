/*
 * Request for following one concept, carried in the public concept field. Its constructor sets the
 * request id, the follow path and a ConceptSingleRefreshTask.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.task.ConceptSingleRefreshTask;

/**
 * 添加关注请求
 * 
 * @param <T>: model
 */
public final class AddConceptFollowRequest<T> extends BaseRequest<T> {
    /**
     * 概念
     */
    public ConceptData concept;

    /**
     * 构造函数
     */
    public AddConceptFollowRequest() {
        super(2001604);
        baseUrl = "follow/addconceptfollow";
        taskConfig = new ConceptSingleRefreshTask();
    }
}
