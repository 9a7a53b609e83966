/*
 * Defines the request with code 2001028, run by ClientStartupLogTask. The constructor sets no base
 * URL, so BaseRequest's own value stays.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.ClientStartupLogTask;

/**
 * 自选股杂项相关
 */
public final class MiscPortfolioRequest<T> extends BaseRequest<T> {
    public MiscPortfolioRequest() {
        super(2001028);
        taskConfig = new ClientStartupLogTask();
    }
}
