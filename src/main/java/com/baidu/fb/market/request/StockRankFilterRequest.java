/*
 * Describes a request to stocks/stockrank with rank type, scope and optional sort parameters;
 * StockRankFilterTask sends it and stores the reply under cacheKey when shouldCache is true.
 */
package com.baidu.fb.market.request;

import android.text.TextUtils;

import com.baidu.fb.market.task.StockRankFilterTask;
import com.baidu.fb.net.response.BaseRequest;

import dalberen.pb.StockRank;

/**
 * 发现多股票列表排序请求
 *
 */
public final class StockRankFilterRequest extends BaseRequest<StockRank> {

    /**
     * 构造函数
     *
     * @param rankType  股票排序类型
     * @param rankScope 股票排序范围
     */
    public StockRankFilterRequest(String rankType, String rankScope) {
        super(2001724);
        taskConfig = new StockRankFilterTask();
        baseUrl = "stocks/stockrank";
        shouldCache = true;
        // Only rankType forms the key, matching StockRankRequest's key for the same type.
        cacheKey = "2001724" + rankType;
        // Null or empty values are left out of the query rather than sent blank.
        if (!TextUtils.isEmpty(rankType)) {
            putParam("rank_type", rankType);
        }
        if (!TextUtils.isEmpty(rankScope)) {
            putParam("rank_scope", rankScope);
        }
    }

    /**
     * 构造函数
     *
     * @param rankType  股票排序类型
     * @param rankScope 股票排序范围
     * @param sortedByDown     按照涨幅排序
     * @param sortedOrderBy    是否降序
     */
    public StockRankFilterRequest(String rankType, String rankScope,
                                  boolean sortedByDown, boolean sortedOrderBy) {
        this(rankType, rankScope);
        // Any sort flag turns caching off; is_down is sent as 1 and orderby as "updown" only for
        // the flags that are set.
        if (sortedOrderBy || sortedByDown) {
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
