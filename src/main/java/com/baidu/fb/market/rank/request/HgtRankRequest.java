/*
 * Request for the hgt ranking, run by HgtRankTask. The boolean constructor fixes loadMode at 1 for
 * a network load; the int constructor accepts 2 to read from the cache.
 */
package com.baidu.fb.market.rank.request;

import com.baidu.fb.market.data.RankPageData;
import com.baidu.fb.market.rank.HgtRankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 沪港通方案对应请求
 */
public final class HgtRankRequest extends BaseRequest<RankPageData> {

    public int loadMode = 1;
    public boolean forceRefresh = false;

    public HgtRankRequest(boolean forceRefresh) {
        this(1);
        this.forceRefresh = forceRefresh;
    }
    
    public HgtRankRequest(int loadMode) {
        super(2001453);
        super.taskConfig = new HgtRankTask();
        super.baseUrl = "stocks/stockrankhgt";
        this.loadMode = loadMode;
    }
}
