/*
 * Request for the shsz ranking, run by ShszRankTask. The single-argument constructor is private,
 * so callers must give both loadMode, where 2 reads the cache and any other value uses the
 * network, and forceRefresh, which is stored as given.
 */
package com.baidu.fb.market.rank.request;

import com.baidu.fb.market.data.FullData;
import com.baidu.fb.market.rank.ShszRankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 沪深个股排行方案对应请求
 */
public final class ShszRankRequest extends BaseRequest<FullData> {

    public int loadMode = 1;
    public boolean forceRefresh = false;

    public ShszRankRequest(int loadMode, boolean forceRefresh) {
        this(loadMode);
        this.forceRefresh = forceRefresh;
    }

    private ShszRankRequest(int loadMode) {
        super(2001701);
        super.taskConfig = new ShszRankTask();
        super.baseUrl = "stocks/stockrankshsz";
        this.loadMode = loadMode;        
    }
}
