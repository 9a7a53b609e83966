/*
 * Request that refreshes the stocks under a concept, pairing the flushstocks path with
 * FlushStocksTask and a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.FlushStocksTask;

/**
 * FlushConceptStocksRequest
 * <p>
 * 概念下相关股票列表刷新请求
 */
public final class FlushConceptStocksRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public FlushConceptStocksRequest() {
        super(2021027);
        baseUrl = "concept/flushstocks";
        taskConfig = new FlushStocksTask();
    }

}
