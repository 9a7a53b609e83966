/*
 * Queries today's filled trades, with command 2010113 and base URL getdaybusiness, handled by
 * DealQueryTask.
 */
package com.baidu.fb.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.task.DealQueryTask;

/**
 * 当日成交查询
 */
public final class DayBusinessRequest<T> extends BaseRequest<T> {

    public boolean hasMore = false;

    /**
     * 当日成交查询
     */
    public DayBusinessRequest(Context context) {
        super(2010113);
        this.baseUrl = "getdaybusiness";
        this.taskConfig = new DealQueryTask(context);
    }

    /**
     * Fills the query for one page. For example, requestNum "" with broker "b" sends only
     * brokerId=b, plus accountType and queryToken when those are non-empty.
     */
    public final void buildDayBusinessParams(String requestNum, String brokerId, String accountType, String accountToken) {
        String positionStr = null;
        if (!TextUtils.isEmpty(positionStr)) {
            putParam("positionStr", positionStr);
        }
        // requestNum is sent only when non-empty.
        if (!TextUtils.isEmpty(requestNum)) {
            putParam("requestNum", requestNum);
        }
        addCommonParams(brokerId, accountType, accountToken);
    }

}
