/*
 * Describes the fund-inflow request for the Shanghai and Shenzhen indexes at
 * stocks/stockfundsshsz; FundsShszTask sends it over the network and stores the reply.
 */
package com.baidu.fb.market.request;

import com.baidu.fb.market.data.FullData;
import com.baidu.fb.market.task.FundsShszTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 上证指数与深证指数的资金流入信息
 *
 */
public final class FundsShszRequest extends BaseRequest<FullData> {
    /**
     * 上证指数与深证指数的资金流入信息
     */
    public FundsShszRequest() {
        super(2001722);
        taskConfig = new FundsShszTask();
        baseUrl = "stocks/stockfundsshsz";
    }
}
