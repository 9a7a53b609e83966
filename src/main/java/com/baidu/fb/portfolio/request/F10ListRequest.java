/*
 * F10 directory request: passes 2001044 to BaseRequest, runs through F10ListTask and targets
 * stocks/f10list.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.F10ListTask;

/**
 * <p>F10目录接口</p>
 */
public final class F10ListRequest<T> extends BaseRequest<T> {
    public F10ListRequest() {
        super(2001044);

        taskConfig = new F10ListTask();
        baseUrl = "stocks/f10list";
    }
}
