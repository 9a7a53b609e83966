/*
 * Queries today's orders, with command 2010115 and base URL getdayentrust, handled by
 * OrderQueryTask.
 */
package com.baidu.fb.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.task.OrderQueryTask;

/**
 * 当日委托查询
 */
public final class DayEntrustRequest<T> extends BaseRequest<T> {

    public boolean hasMore = false;

    /**
     * 当日委托查询
     */
    public DayEntrustRequest(Context context) {
        super(2010115);
        this.baseUrl = "getdayentrust";
        this.taskConfig = new OrderQueryTask(context);
    }

    /**
     * For example, requestNum "10" and an empty accountToken send requestNum and the non-empty
     * broker and account type, with no queryToken.
     */
    public final void buildDayEntrustParams(String requestNum, String brokerId, String accountType, String accountToken) {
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
