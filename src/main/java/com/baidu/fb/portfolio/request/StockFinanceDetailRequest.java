/*
 * Finance detail request: passes 2001031 to BaseRequest, is executed by StockFinanceSecondaryTask
 * and targets stocks/stockfinancedetail.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockFinanceSecondaryTask;

public final class StockFinanceDetailRequest<T> extends BaseRequest<T> {
    public StockFinanceDetailRequest() {
        super(2001031);

        taskConfig = new StockFinanceSecondaryTask();

        baseUrl = "stocks/stockfinancedetail";
    }
}
