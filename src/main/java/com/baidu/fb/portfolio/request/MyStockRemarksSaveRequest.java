/*
 * Defines the request with code 2001064 for mystock/stockremarkssave, processed by the
 * StockRemarksSaveTask set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockRemarksSaveTask;

/**
 * 保存备注请求
 */
public final class MyStockRemarksSaveRequest<T> extends BaseRequest<T> {
    public MyStockRemarksSaveRequest() {
        super(2001064);
        taskConfig = new StockRemarksSaveTask();
        baseUrl = "mystock/stockremarkssave";
    }
}
