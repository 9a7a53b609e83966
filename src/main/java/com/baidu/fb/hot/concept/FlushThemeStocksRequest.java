/*
 * Request that refreshes theme concept stocks, pairing the flushthemestocks path with
 * FlushThemeTask and a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.FlushThemeTask;

/**
 * FlushThemeStocksRequest
 * <p>
 * 题材概念股刷新请求
 */
public final class FlushThemeStocksRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public FlushThemeStocksRequest() {
        super(2003019);
        baseUrl = "concept/flushthemestocks";
        taskConfig = new FlushThemeTask();
    }
}
