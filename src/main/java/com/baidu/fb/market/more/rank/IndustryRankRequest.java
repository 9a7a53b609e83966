/*
 * Describes the request for an industry's stocks with command 2001712, the
 * stocks/getstockbyindustry path and IndustryRankTask. It sets no parameters itself.
 */
package com.baidu.fb.market.more.rank;

import com.baidu.fb.market.more.task.IndustryRankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 行情中心-行业股票列表 页面请求定义
 */
public final class IndustryRankRequest<T> extends BaseRequest<T> {
    /**
     * 实例化行业排行请求
     *
     */
    public IndustryRankRequest() {
        super(2001712);

        this.taskConfig = new IndustryRankTask();
        this.baseUrl = "stocks/getstockbyindustry";
    }

}
