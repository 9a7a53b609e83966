/*
 * Describes the stock-comparison request: command 2007000, handled by CompareTask against the
 * stocks/stockcompare path.
 */
package com.baidu.fb.contrast.request;

import com.baidu.fb.contrast.task.CompareTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 股票对比的请求类
 */
public final class CompareRequest<T> extends BaseRequest<T> {

    /**
     * 构造方法
     */
    public CompareRequest() {
        super(2007000);
        taskConfig = new CompareTask();
        baseUrl = "stocks/stockcompare";
    }
}
