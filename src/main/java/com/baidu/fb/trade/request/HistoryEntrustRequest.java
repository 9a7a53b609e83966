/*
 * Lists past orders, with command 2010116 and base URL gethistoryentrust, handled by
 * OrderHistoryQueryTask.
 */
package com.baidu.fb.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.task.OrderHistoryQueryTask;

/**
 * 历史委托列表接口。
 */
public final class HistoryEntrustRequest<T> extends BaseRequest<T> {

    public boolean hasMore = false;

    /**
     * 历史委托列表接口。
     */
    public HistoryEntrustRequest(Context context) {
        super(2010116);
        this.baseUrl = "gethistoryentrust";
        this.taskConfig = new OrderHistoryQueryTask(context);
    }

    /**
     * For example, requestNum "50" with a broker, an account type and a token sends all four
     * values. Any of them that is empty is dropped.
     */
    public final void buildHistoryEntrustParams(String requestNum, String brokerId, String accountType, String accountToken) {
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
