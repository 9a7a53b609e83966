/*
 * Describes a request to stocks/getstockbyindustry for one industry's stocks with optional sort
 * parameters; IndustryStockTask sends it and stores the reply under cacheKey when shouldCache is
 * true.
 */
package com.baidu.fb.market.request;

import android.text.TextUtils;

import com.baidu.fb.market.task.IndustryStockTask;
import com.baidu.fb.net.response.BaseRequest;

import dalberen.pb.IndustryRankList;

/**
 * 单个行业个股列表排序请求
 *
 */
public final class IndustryStockRequest extends BaseRequest<IndustryRankList> {
    /**
     * 构造
     *
     * @param industryType     行业类型
     * @param industryItemCode 行业分类代码
     */
    public IndustryStockRequest(String industryType, String industryItemCode) {
        super(2001726);
        taskConfig = new IndustryStockTask();
        baseUrl = "stocks/getstockbyindustry";
        shouldCache = true;
        // Parts are joined without a separator: type "A" and code "12" give "2001726A12".
        cacheKey = "2001726" + industryType + industryItemCode;
        if (!TextUtils.isEmpty(industryItemCode)) {
            putParam("industry_type", industryType);
        }
        if (!TextUtils.isEmpty(industryItemCode)) {
            putParam("industry_item_code", industryItemCode);
        }
    }

    /**
     * 构造
     *
     * @param industryType     行业类型
     * @param industryItemCode 行业分类代码
     * @param sortedByDown     按照涨幅排序
     * @param sortedOrderBy    是否降序
     */
    public IndustryStockRequest(String industryType, String industryItemCode,
                                boolean sortedByDown, boolean sortedOrderBy) {
        this(industryType, industryItemCode);
        // Caching is turned off whenever either sort flag is set, so the stored list always
        // reflects the default order.
        if (sortedOrderBy || sortedByDown) {
            shouldCache = false;
        } else {
            shouldCache = true;
        }
        if (sortedOrderBy) {
            // is_down goes as the integer 1 and orderby as "updown"; with both flags false neither
            // parameter is added.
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
