/*
 * Defines the request with code 2001046 for mystock/getdayreport, run by DayReportTask. The public
 * requestCode field repeats that code in its initializer and in the constructor.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.DayReportTask;

/**
 * 日报
 *
 */
public final class DayReportRequest<T> extends BaseRequest<T> {
    public int requestCode = 2001046;

    public DayReportRequest() {
        super(2001046);
        taskConfig = new DayReportTask();
        baseUrl = "mystock/getdayreport";
        requestCode = 2001046;
    }
}
