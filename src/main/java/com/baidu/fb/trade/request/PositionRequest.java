/*
 * Queries the user's holdings, with command 2010101 and base URL GetPosition, handled by
 * PositionTask.
 */
package com.baidu.fb.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.task.PositionTask;

/**
 * 查询用户持仓接口。
 */
public final class PositionRequest<T> extends BaseRequest<T> {

    public boolean hasMore = false;

    /**
     * 查询用户持仓接口。
     */
    public PositionRequest(Context context) {
        super(2010101);
        this.baseUrl = "GetPosition";
        this.taskConfig = new PositionTask(context);
    }

    /**
     * For example, requestNum "20" with all three account values present sends requestNum,
     * brokerId, accountType and queryToken.
     */
    public final void buildPositionParams(String requestNum, String brokerId, String accountType, String accountToken) {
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
