/*
 * Describes a request that IndustryRankTask answers from stored data only, so no URL or parameters
 * are set.
 */
package com.baidu.fb.market.request;

import com.baidu.fb.market.task.IndustryRankTask;
import com.baidu.fb.net.response.BaseRequest;

import dalberen.pb.IndustryRankList;

/**
 * 单个行业个股列表行情请求
 *
 */
public final class IndustryRankRequest extends BaseRequest<IndustryRankList> {
    /**
     * 构造IndustryRankRequest
     *
     * @param industryType     行业类型
     * @param industryItemCode 行业分类代码
     */
    public IndustryRankRequest(String industryType, String industryItemCode) {
        super(2001729);
        taskConfig = new IndustryRankTask();
        // Joined without a separator, the same way IndustryStockRequest builds its key from the
        // same type and code.
        cacheKey = "2001726" + industryType + industryItemCode;
    }

    /**
     * 缓存中的对应key
     */
    public String cacheKey = "";

}
