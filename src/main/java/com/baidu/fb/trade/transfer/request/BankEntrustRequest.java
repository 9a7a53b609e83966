/*
 * Starts a bank transfer: fixes the command id and the dobankentrust path, and installs a
 * TransferTask that parses the reply into dataClass.
 */
package com.baidu.fb.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.transfer.task.TransferTask;

/**
 * 发起银证转帐，银行转券商/券商转银行
 *
 */
public final class BankEntrustRequest<T> extends BaseRequest<T> {

    /**
     * @param context context
     */
    public BankEntrustRequest(Context context, Class<T> dataClass) {
        super(2009402);
        taskConfig = new TransferTask<T>(context, dataClass);
        baseUrl = "dobankentrust";
    }

}
