/*
 * Request for the hk ranking, handled by HkRankTask. The boolean constructor uses loadMode 1, the
 * network path; the int constructor lets 2 choose the cache.
 */
package com.baidu.fb.market.rank.request;

import com.baidu.fb.market.data.RankData;
import com.baidu.fb.market.rank.HkRankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 香港方案对应请求
 */
public final class HkRankRequest extends BaseRequest<RankData> {

    public int loadMode = 1;
    public boolean forceRefresh = false;

    public HkRankRequest(boolean forceRefresh) {
        this(1);
        this.forceRefresh = forceRefresh;
    }

    public HkRankRequest(int loadMode) {
        super(2001702);
        super.taskConfig = new HkRankTask();
        super.baseUrl = "stocks/stockrankhk";
        this.loadMode = loadMode;        
    }
}
