/*
 * Calendar-list request to mystock/getinvestmentlist, executed by InvestmentListTask under
 * 2001065. setOffset adds the paging start as the offset parameter.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.InvestmentListTask;

/**
 * 日历列表请求
 */
public final class InvestmentListRequest<T> extends BaseRequest<T> {
    public InvestmentListRequest() {
        super(2001065);

        taskConfig = new InvestmentListTask();

        baseUrl = "mystock/getinvestmentlist";
    }

    /**
     * 分页起点，即已加载的天数
     */
    public final void setOffset(int offset) {
        putParam("offset", offset);
    }

}
