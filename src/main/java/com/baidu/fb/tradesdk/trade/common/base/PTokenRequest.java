/*
 * Describes the request that fetches a PToken: it fixes request id 2010106 and the "getptoken"
 * path segment, wires in a PTokenTask to execute it, and keeps a caller-supplied type.
 */
package com.baidu.fb.tradesdk.trade.common.base;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.common.task.PTokenTask;

/**
 * 获取PToken
 * 
 * @param <T>
 */
public final class PTokenRequest<T> extends TradeRequest<T> {

    public final int requestType;

    public PTokenRequest(Context context, int type) {
        super(2010106);

        this.baseUrl = "getptoken";
        this.taskConfig = new PTokenTask(context);
        this.requestType = type;
    }

}
