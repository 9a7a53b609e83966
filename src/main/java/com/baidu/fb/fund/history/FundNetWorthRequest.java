/*
 * Holds the page index, page size and sort type for the fund net-worth query. It binds command
 * 2001202 to FundNetWorthTask and the stocks/fundnetworth path.
 */
package com.baidu.fb.fund.history;

import com.baidu.fb.fund.task2.FundNetWorthTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 *
 * fundnetworth 的Request
 *
 */
public final class FundNetWorthRequest<T> extends BaseRequest<T> {

    public int pageIndex;
    public int pageSize;
    public String sortType;

    /**
     * 构造函数.
     * @param pageIndex int
     * @param pageSize int
     * @param sortType String
     */
    public FundNetWorthRequest(int pageIndex, int pageSize, String sortType) {
        // 2001202 is the command id that this request's messages are keyed under.
        super(2001202);
        this.pageIndex = pageIndex;
        taskConfig = new FundNetWorthTask();
        this.pageSize = pageSize;
        this.sortType = sortType;
        baseUrl = "stocks/fundnetworth";
    }

}
