/*
 * Request with message id 2003010 for a concept's news at "concept/getconceptnews", carried out by
 * ConceptNewsTask.
 */
package com.baidu.fb.hot.request;

import com.baidu.fb.hot.task.ConceptNewsTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 概念相关新闻请求
 */
public final class ConceptNewsRequest<T> extends BaseRequest<T> {

    public ConceptNewsRequest() {
        super(2003010);
        taskConfig = new ConceptNewsTask();
        baseUrl = "concept/getconceptnews";
    }
}
