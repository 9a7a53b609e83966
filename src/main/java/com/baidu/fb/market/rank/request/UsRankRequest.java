/*
 * Request for the stockrankus path, executed by RankTask. The boolean constructor fixes loadMode
 * at 1 and records forceRefresh; the int constructor sets loadMode alone and leaves forceRefresh
 * false.
 */
package com.baidu.fb.market.rank.request;

import com.baidu.fb.market.data.RankPageData;
import com.baidu.fb.market.rank.RankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 美股方案对应请求
 */
public final class UsRankRequest extends BaseRequest<RankPageData> {

    public int loadMode = 1;
    public boolean forceRefresh = false;

    public UsRankRequest(boolean forceRefresh) {
        this(1);
        this.forceRefresh = forceRefresh;
    }

    public UsRankRequest(int loadMode) {
        super(2001703);
        super.taskConfig = new RankTask();
        super.baseUrl = "stocks/stockrankus";
        this.loadMode = loadMode;        
    }
}
