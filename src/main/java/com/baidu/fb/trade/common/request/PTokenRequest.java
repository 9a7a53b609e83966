/*
 * Requests a pToken with command 2010106 and base URL getptoken. PTokenTask processes it, and
 * requestType is kept for callers.
 */
package com.baidu.fb.trade.common.request;

import android.content.Context;

import com.baidu.fb.trade.common.task.PTokenTask;

/**
 * pToken请求类。
 */
public final class PTokenRequest<T> extends BaseRequest<T> {

    public final int requestType;

    /**
     * pToken请求类。
     */
    public PTokenRequest(Context context, int requestType) {
        super(2010106);
        this.baseUrl = "getptoken";
        this.taskConfig = new PTokenTask(context);
        this.requestType = requestType;
    }

    /**
     * This must run before prepareUrl, because that method reads params when it builds the URL.
     */
    public final void buildTokenParams(String key, String brokerId, String accountType, String accountToken) {
        putParam("key", key);
        addCommonParams(brokerId, accountType, accountToken);
    }

}
