/*
 * Holds the page index, page size and sort type for the fund seven-day annualised query. It binds
 * command 2001203 to FundSevenAnnualTask and the stocks/fundsevenannual path.
 */
package com.baidu.fb.fund.history;

import com.baidu.fb.fund.task2.FundSevenAnnualTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 *
 * fundsevenannual 的Request
 *
 */
public final class FundSevenAnnualRequest<T> extends BaseRequest<T> {

    public int pageIndex;
    public int pageSize;
    public String sortType;

    /**
     * 构造函数.
     * @param pageIndex int
     * @param pageSize int
     * @param sortType String
     */
    public FundSevenAnnualRequest(int pageIndex, int pageSize, String sortType) {
        // 2001203 is the command id for this request.
        super(2001203);
        this.pageIndex = pageIndex;
        taskConfig = new FundSevenAnnualTask();
        this.pageSize = pageSize;
        this.sortType = sortType;
        baseUrl = "stocks/fundsevenannual";
    }

}
