/*
 * Describes the industry list request with command 2001711, the stocks/allindustry path and
 * AllIndustryTask as its configuration. It sets no parameters.
 */
package com.baidu.fb.market.more.rank;

import com.baidu.fb.market.more.task.AllIndustryTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 行情中心-行业列表 页面请求定义
 */
public final class AllIndustryRankRequest<T> extends BaseRequest<T> {
    /**
     * 实例化行业排行请求
     */
    public AllIndustryRankRequest() {
        super(2001711);

        this.taskConfig = new AllIndustryTask();
        this.baseUrl = "stocks/allindustry";
    }

}
