/*
 * Describes the request for the stock-match list: command id 2004101, path
 * /stockmatch/getmatchlist, and a MyStockAnalysisTask built from the context as task config.
 * prepareUrl expands the path with buildDirectUrl; on an exception it only logs, so fullUrl keeps
 * its earlier value.
 */
package com.baidu.fb.campaign.request;

import android.content.Context;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.mystockanalysis.task.MyStockAnalysisTask;

/**
 * 股票赛事-赛事列表
 */
public final class StockMatchListRequest<T> extends BaseRequest<T> {

    public StockMatchListRequest(Context context) {
        super(2004101);

        this.taskConfig = new MyStockAnalysisTask(context);
        this.baseUrl = "/stockmatch/getmatchlist";
    }

    @Override
    public final void prepareUrl() {
        try {
            this.fullUrl = buildDirectUrl(this.baseUrl);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * The URL that prepareUrl built; MyStockAnalysisTask sends it as its GET request.
     */
    public final String getRequestBody() {
        return getUrl();
    }

}
