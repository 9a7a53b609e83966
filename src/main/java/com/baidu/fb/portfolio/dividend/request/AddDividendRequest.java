/*
 * Defines the request with code 2008002 for mystock/adddividend, whose work is done by the
 * AddDividendTask set in the constructor.
 */
package com.baidu.fb.portfolio.dividend.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.dividend.task.AddDividendTask;

/**
 * 新增分红送配请求
 *
 */
public final class AddDividendRequest<T> extends BaseRequest<T> {
    public AddDividendRequest() {
        super(2008002);
        taskConfig = new AddDividendTask();
        baseUrl = "mystock/adddividend";
    }

}
