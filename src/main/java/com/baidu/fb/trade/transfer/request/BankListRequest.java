package com.baidu.fb.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.transfer.task.TransferTask;

/**
 * request to get Bank List of broker
 *
 */
public final class BankListRequest<T> extends BaseRequest<T> {

    /**
     * @param context context
     */
    public BankListRequest(Context context, Class<T> dataClass) {
        // Command id and endpoint name together select the bank list call; TransferTask parses the
        // reply into dataClass.
        super(2009401);
        taskConfig = new TransferTask<T>(context, dataClass);
        baseUrl = "getbanklist";
    }

    /**
     * set the query params of bank list
     *
     * @param brokerid    券商ID
     * @param accounttype 资金账号类型
     * @param token       查询token
     */
    public final void putQueryParams(int brokerid, int accounttype, String token) {
        // Both ints go out as decimal strings, and the token is passed through as given.
        putParam("brokerId", String.valueOf(brokerid));
        putParam("accountType", String.valueOf(accounttype));
        putParam("queryToken", token);
    }
}
