/*
 * Describes a request to stocks/allindustry with an optional industry_code filter and optional
 * sort parameters; AllIndustryFilterTask sends it and reads shouldCache and cacheKey to decide
 * whether, and under which key, to store the reply.
 */
package com.baidu.fb.market.request;

import android.text.TextUtils;

import com.baidu.fb.market.task.AllIndustryFilterTask;
import com.baidu.fb.net.response.BaseRequest;

import dalberen.pb.AllIndustryList;

/**
 * 行业列表排序请求
 *
 */
public final class AllIndustryFilterRequest extends BaseRequest<AllIndustryList> {

    /**
     * 构造函数
     *
     * @param isAll industry_code参数
     */
    public AllIndustryFilterRequest(String isAll) {
        super(2001725);
        taskConfig = new AllIndustryFilterTask();
        baseUrl = "stocks/allindustry";
        shouldCache = true;
        // The suffix is appended as given, so a null argument produces the key suffix "null".
        cacheKey = "2001725" + isAll;
        if (!TextUtils.isEmpty(isAll)) {
            putParam("industry_code", isAll);
        }
    }

    /**
     * 构造函数
     *
     * @param isAll         industry_code参数
     * @param sortedByDown  按照涨幅排序
     * @param sortedOrderBy 是否降序
     */
    public AllIndustryFilterRequest(String isAll, boolean sortedByDown, boolean sortedOrderBy) {
        this(isAll);
        // Any sort option turns caching off, so only the default order is stored; with both flags
        // false the result matches the one-argument constructor.
        if (sortedByDown || sortedOrderBy) {
            shouldCache = false;
        } else {
            shouldCache = true;
        }
        if (sortedOrderBy) {
            putParam("is_down", 1);
        }
        if (sortedByDown) {
            putParam("orderby", "updown");
        }
    }

    /**
     * 是否cache并更新
     */
    public boolean shouldCache = true;

    /**
     * 缓存中的对应key
     */
    public String cacheKey = "";
}
