/*
 * Request for following several concepts at once, listed in the public concepts field. It uses the
 * same path as the single-concept follow, but with its own id and a ConceptListRefreshTask.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.task.ConceptListRefreshTask;

import java.util.List;

/**
 * 批量添加关注请求
 * 
 * @param <T>model
 */
public final class AddConceptFollowListRequest<T> extends BaseRequest<T> {
    /**
     * 概念列表
     */
    public List<ConceptData> concepts;

    /**
     * 构造函数
     */
    public AddConceptFollowListRequest() {
        super(2001605);
        baseUrl = "follow/addconceptfollow";
        taskConfig = new ConceptListRefreshTask();
    }
}
