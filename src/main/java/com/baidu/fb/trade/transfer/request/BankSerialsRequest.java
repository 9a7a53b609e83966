/*
 * Fetches bank transfer history through the getbankserials path; the TransferTask it installs
 * keeps only the application context and parses the reply into dataClass.
 */
package com.baidu.fb.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.transfer.task.TransferTask;

/**
 * request to get transaction serials
 *
 */
public final class BankSerialsRequest<T> extends BaseRequest<T> {

    /**
     * construct
     *
     * @param context context
     */
    public BankSerialsRequest(Context context, Class<T> dataClass) {
        super(2009403);
        taskConfig = new TransferTask<T>(context, dataClass);
        baseUrl = "getbankserials";
    }
}
