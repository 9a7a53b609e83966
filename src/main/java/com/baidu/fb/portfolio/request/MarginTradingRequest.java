/*
 * Defines the request with code 2001027 for stocks/margintrading, processed by the
 * MarginTradingTask set in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.MarginTradingTask;

/**
 * 两融信息
 *
 */
public final class MarginTradingRequest<T> extends BaseRequest<T> {
    public MarginTradingRequest() {
        super(2001027);
        taskConfig = new MarginTradingTask();
        baseUrl = "stocks/margintrading";
    }
}
