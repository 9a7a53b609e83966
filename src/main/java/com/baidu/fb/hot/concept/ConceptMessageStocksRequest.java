/*
 * Request for concept news stocks, pairing the getmessagestocks path with MessageStocksIndexTask
 * and a fixed id passed to BaseRequest.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.MessageStocksIndexTask;

/**
 * ConceptMessageStocksRequest
 * <p/>
 * 概念资讯请求
 */
public final class ConceptMessageStocksRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public ConceptMessageStocksRequest() {
        super(2003016);
        taskConfig = new MessageStocksIndexTask();
        baseUrl = "concept/getmessagestocks";
    }
}
