/*
 * Stock news request to stocks/newsv3, run by NewsListTask. setNewsParams records the stock code
 * and content flag and sets mode to 1, which enables a per-stock cache key.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.NewsListTask;

/**
 * <p>个股新闻接口</p>
 */
public final class NewsRequest<T> extends BaseRequest<T> {
    public int pageIndex;

    private String stockCode;

    private boolean withContent;

    private int mode;

    public NewsRequest() {
        super(2001021);

        baseUrl = "stocks/newsv3";

        taskConfig = new NewsListTask();
    }

    public final void setNewsParams(String stockCode, boolean withContent) {
        this.stockCode = stockCode;
        this.withContent = withContent;
        mode = 1;
    }

    /**
     * Before setNewsParams, mode is 0 and the key is empty. Afterwards, code "ABC" gives "ABC_1"
     * with content or "ABC_0_1" without.
     */
    public final String getCacheKey() {
        return mode == 0 ? "" : stockCode + "_" + (withContent ? "1" : "0_" + mode);
    }

}
