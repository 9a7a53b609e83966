/*
 * Describes the stock ranking request with command 2001713, the stocks/stockrank path and
 * RankTypeTask as its configuration. It adds no parameters.
 */
package com.baidu.fb.market.more.rank;

import com.baidu.fb.market.more.task.RankTypeTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 行情中心-股票排行 页面请求定义
 */
public final class StockRankRequest<T> extends BaseRequest<T> {
    /**
     * 实例化股票排行请求
     */
    public StockRankRequest() {
        super(2001713);

        this.taskConfig = new RankTypeTask();
        this.baseUrl = "stocks/stockrank";
    }

}
