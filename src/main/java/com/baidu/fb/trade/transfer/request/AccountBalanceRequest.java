/*
 * Request for the broker account balance: passes its command id to BaseRequest, sets the endpoint
 * path and installs a TransferTask that parses replies into dataClass.
 */
package com.baidu.fb.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.transfer.task.TransferTask;

/**
 * request to get account balance of broker
 *
 */
public final class AccountBalanceRequest<T> extends BaseRequest<T> {

    /**
     * @param context context
     */
    public AccountBalanceRequest(Context context, Class<T> dataClass) {
        super(2009405);
        taskConfig = new TransferTask<T>(context, dataClass);
        baseUrl = "getaccountbalance";
    }

}
