/*
 * Defines the request with code 2001042 for stocks/mainbusinesslist, processed by the
 * MainBusinessTask set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.MainBusinessTask;

/**
 * 主营业务列表
 *
 */
public final class MainBusinessListRequest<T> extends BaseRequest<T> {
    public MainBusinessListRequest() {
        super(2001042);
        taskConfig = new MainBusinessTask();
        baseUrl = "stocks/mainbusinesslist";
    }
}
