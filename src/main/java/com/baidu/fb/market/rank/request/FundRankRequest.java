/*
 * Request for the fund ranking, run by FundRankTask. The boolean constructor fixes loadMode at 1,
 * the network path, while the int constructor lets 2 select the cache.
 */
package com.baidu.fb.market.rank.request;

import com.baidu.fb.market.data.RankPageData;
import com.baidu.fb.market.rank.FundRankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 基金方案对应请求
 */
public final class FundRankRequest extends BaseRequest<RankPageData> {

    public int loadMode = 1;
    public boolean forceRefresh = false;

    public FundRankRequest(boolean forceRefresh) {
        this(1);
        this.forceRefresh = forceRefresh;
    }

    public FundRankRequest(int loadMode) {
        super(2001706);
        super.taskConfig = new FundRankTask();
        super.baseUrl = "stocks/stockrankfund";
        this.loadMode = loadMode;        
    }
}
