/*
 * Request for the longhu list, run by LonghuListTask; loadMode starts at 2, which that task treats
 * as a network load, and 1 reads the cache.
 */
package com.baidu.fb.market.rank.request;

import com.baidu.fb.market.rank.LonghuListTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 龙虎榜股票列表请求类
 */
public final class LonghuListRequest<T> extends BaseRequest<T> {

    public int loadMode = 2;// 从网络加载

    public LonghuListRequest() {
        super(2001731);
        super.taskConfig = new LonghuListTask();
        super.baseUrl = "stocks/ranklonghulist";
    }
}
