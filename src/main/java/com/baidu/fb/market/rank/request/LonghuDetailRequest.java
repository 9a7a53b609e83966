package com.baidu.fb.market.rank.request;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.rank.LonghuDetailTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 龙虎榜详细请求类
 */
public final class LonghuDetailRequest<T> extends BaseRequest<T> {

    /**
     * LonghuDetailTask reads the cache only for 1. This default of 2, or any other value, goes to
     * the network.
     */
    public int loadMode = 2;// 从网络加载

    public LonghuDetailRequest() {
        super(2001732);
        super.taskConfig = new LonghuDetailTask();
        super.baseUrl = "stocks/ranklonghudetail";
    }

    /*
     * if string is not null or "" , then put the key value to map
     */
    private void addParamIfNotEmpty(String key, String value) {
        // Null or empty values are left out, so LonghuDetailTask uses "" for them in the cache
        // key.
        if (!LoginHelper.isEmptyString(value)) {
            putParam(key, value);
        }
    }

    /*
     * use reason_id, stock_code and date to filter longhu data
     */
    public final void setFilter(String reasonId, String stockCode, String date) {
        // reason_id and stock_code are optional filters.
        addParamIfNotEmpty("reason_id", reasonId);
        addParamIfNotEmpty("stock_code", stockCode);
        // date is always put, even when empty, unlike the two filters above.
        putParam("date", date);
    }
}
