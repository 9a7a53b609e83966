/*
 * Describes a request that StockRankTask answers from stored data under cacheKey, the same key
 * StockRankFilterRequest builds for this rankType; that task does not read the URL set here.
 */
package com.baidu.fb.market.request;

import com.baidu.fb.market.task.StockRankTask;
import com.baidu.fb.net.response.BaseRequest;

import dalberen.pb.StockRank;

/**
 * 发现多股票列表的行情请求
 *
 */
public final class StockRankRequest extends BaseRequest<StockRank> {
    /**
     * 构造StockRankRequest
     *
     * @param rankType 排序类型
     */
    public StockRankRequest(String rankType) {
        super(2001727);
        taskConfig = new StockRankTask();
        baseUrl = "stocks/stockrank";
        cacheKey = "2001724" + rankType;
    }

    /**
     * 缓存中的对应key
     */
    public String cacheKey = "";

}
