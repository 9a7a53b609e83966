package com.baidu.fb.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.transfer.task.TransferTask;

/**
 * request to get fund of a specified bank
 *
 */
public final class BankBalanceRequest<T> extends BaseRequest<T> {

    /**
     * construct
     *
     * @param context context
     */
    public BankBalanceRequest(Context context, Class<T> dataClass) {
        // The command id is copied into the response by TransferTask, so callers can route on it.
        super(2009404);
        taskConfig = new TransferTask<T>(context, dataClass);
        baseUrl = "getbankbalance";
    }

}
