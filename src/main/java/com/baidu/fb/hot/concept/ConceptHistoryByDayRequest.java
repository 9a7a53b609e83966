/*
 * Request for a concept's history by day. The constructor sets a fixed request id, the
 * getconcepthistorybyday path and ConceptBriefListTask as its task.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ConceptBriefListTask;

/**
 * ConceptHistoryByDayRequest
 * <p>
 * 按天获取概念历史
 */
public final class ConceptHistoryByDayRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public ConceptHistoryByDayRequest() {
        super(2003009);
        baseUrl = "concept/getconcepthistorybyday";
        taskConfig = new ConceptBriefListTask();
    }
}
