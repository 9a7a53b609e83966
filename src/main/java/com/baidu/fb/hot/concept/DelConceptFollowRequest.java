/*
 * Request that unfollows several concepts at once, listed in the public concepts field. It targets
 * the delconceptfollow path with ConceptListUpdateTask as its task.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.task.ConceptListUpdateTask;

import java.util.List;

/**
 * 批量删除概念关注
 * 
 * @param <T>: model
 */
public final class DelConceptFollowRequest<T> extends BaseRequest<T> {

    /**
     * 概念列表
     */
    public List<ConceptData> concepts;

    /**
     * 构造函数
     */
    public DelConceptFollowRequest() {
        super(2001603);
        baseUrl = "follow/delconceptfollow";
        taskConfig = new ConceptListUpdateTask();
    }
}
