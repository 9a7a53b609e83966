/*
 * Request for a concept's detail, pairing the getconceptdetailthreetwo path with ConceptDetailTask
 * and a fixed request id passed to BaseRequest.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ConceptDetailTask;

/**
 * ConceptDetailRequest
 * <p/>
 * 获取概念详情请求
 * 
 * @param <T> data
 */
public final class ConceptDetailRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public ConceptDetailRequest() {
        super(2003028);
        taskConfig = new ConceptDetailTask();
        baseUrl = "concept/getconceptdetailthreetwo";
    }

}
