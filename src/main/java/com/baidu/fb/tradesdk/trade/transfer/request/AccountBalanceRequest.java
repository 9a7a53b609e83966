/*
 * Configures a TradeRequest with command 2009405 and base URL getaccountbalance. Its TransferTask
 * fetches the reply and parses it into cls.
 */
package com.baidu.fb.tradesdk.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

public final class AccountBalanceRequest<T> extends TradeRequest<T> {
    public AccountBalanceRequest(Context context, Class<T> cls) {
        super(2009405);
        this.taskConfig = new TransferTask<>(context, cls);
        this.baseUrl = "getaccountbalance";
    }
}
