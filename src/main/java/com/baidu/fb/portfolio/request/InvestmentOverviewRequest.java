/*
 * Calendar-overview request to mystock/getinvestmentoverview, run by InvestmentCalendarTask. Its
 * cache key is one fixed static string, so every overview request shares a single cache entry.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.InvestmentCalendarTask;

/**
 * 日历概览请求
 */
public final class InvestmentOverviewRequest<T> extends BaseRequest<T> {
    public InvestmentOverviewRequest() {
        super(2001066);

        taskConfig = new InvestmentCalendarTask();

        baseUrl = "mystock/getinvestmentoverview";
    }

    public static String getCacheKey() {
        return "MYSTOCK_INVESTMENT_OVERVIEW";
    }
}
