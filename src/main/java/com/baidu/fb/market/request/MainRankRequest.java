/*
 * Describes the fund-inflow ranking request, which MainRankTask answers from the copy
 * FundsShszTask stored, so no URL is set.
 */
package com.baidu.fb.market.request;

import com.baidu.fb.market.data.FullData;
import com.baidu.fb.market.task.MainRankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 资金流入排行请求
 *
 */
public final class MainRankRequest extends BaseRequest<FullData> {
    /**
     * 资金流入排行
     */
    public MainRankRequest() {
        super(2001723);
        taskConfig = new MainRankTask();
    }
}
