/*
 * Request for the global ranking, handled by GlobalRankTask. The boolean constructor sets loadMode
 * 1, which that task sends over the network; passing 2 to the int constructor makes it read the
 * cache.
 */
package com.baidu.fb.market.rank.request;

import com.baidu.fb.market.data.GroupData;
import com.baidu.fb.market.rank.GlobalRankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 全球排行方案对应请求
 */
public final class GlobalRankRequest extends BaseRequest<GroupData> {

    public int loadMode = 1;
    public boolean forceRefresh = false;

    public GlobalRankRequest(boolean forceRefresh) {
        this(1);
        this.forceRefresh = forceRefresh;
    }

    public GlobalRankRequest(int loadMode) {
        super(2001452);
        super.taskConfig = new GlobalRankTask();
        super.baseUrl = "stocks/stockrankglobal";
        this.loadMode = loadMode;        
    }
}
