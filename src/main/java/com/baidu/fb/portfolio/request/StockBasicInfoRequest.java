/*
 * Basic stock info request: passes 2001020 to BaseRequest, is executed by StockBasicInfoTask and
 * targets stocks/stockbasicinfo.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.StockBasicInfoTask;

public final class StockBasicInfoRequest<T> extends BaseRequest<T> {
    public StockBasicInfoRequest() {
        super(2001020);

        taskConfig = new StockBasicInfoTask();

        baseUrl = "stocks/stockbasicinfo";
    }
}
