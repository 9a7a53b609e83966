/*
 * Defines the request with code 2001063 for mystock/stockremarksget, processed by the
 * StockRemarksTask set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockRemarksTask;

/**
 * 获取备注请求
 */
public final class StockRemarksGetRequest<T> extends BaseRequest<T> {
    public StockRemarksGetRequest() {
        super(2001063);
        taskConfig = new StockRemarksTask();
        baseUrl = "mystock/stockremarksget";
    }
}
