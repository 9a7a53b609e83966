/*
 * Describes a request that AllIndustryTask answers from stored data, with no URL or parameters;
 * cacheKey equals the key AllIndustryFilterRequest builds for the same argument.
 */
package com.baidu.fb.market.request;

import com.baidu.fb.market.task.AllIndustryTask;
import com.baidu.fb.net.response.BaseRequest;

import dalberen.pb.AllIndustryList;

/**
 * 行业列表的行情请求
 *
 */
public final class AllIndustryRequest extends BaseRequest<AllIndustryList> {
    /**
     * 构造AllIndustryRequest
     *
     * @param isAll 缓存key后缀
     */
    public AllIndustryRequest(String isAll) {
        super(2001728);
        taskConfig = new AllIndustryTask();
        cacheKey = "2001725" + isAll;
    }

    /**
     * 缓存中的对应key
     */
    public String cacheKey = "";

}
