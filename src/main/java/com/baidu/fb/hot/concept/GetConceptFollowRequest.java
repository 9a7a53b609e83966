/*
 * Request for the followed-concept list through the getconceptfollow path, with ConceptBriefTask
 * as its task. Its public followed flag starts as false and is not read in this class.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ConceptBriefTask;

/**
 * 获取关注列表请求
 * 
 * @param <T>model
 */
public final class GetConceptFollowRequest<T> extends BaseRequest<T> {
    /**
     * 标记，默认false
     */
    public boolean followed = false;

    /**
     * 构造函数
     */
    public GetConceptFollowRequest() {
        super(2001602);
        baseUrl = "follow/getconceptfollow";
        taskConfig = new ConceptBriefTask();
    }
}
