/*
 * Lists today's cancellable orders, with command 2010109 and base URL GetCancel, handled by
 * CancelQueryTask.
 */
package com.baidu.fb.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.task.CancelQueryTask;

/**
 * 当日可撤单列表接口。
 */
public final class CancelListRequest<T> extends BaseRequest<T> {

    public boolean hasMore = false;

    /**
     * 当日可撤单列表接口。
     */
    public CancelListRequest(Context context) {
        super(2010109);
        this.baseUrl = "GetCancel";
        this.taskConfig = new CancelQueryTask(context);
    }

    /**
     * For example, requestNum "20" with a broker and account type sends requestNum, brokerId and
     * accountType. queryToken is added only when accountToken is non-empty.
     */
    public final void buildCancelListParams(String requestNum, String brokerId, String accountType, String accountToken) {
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
