/*
 * Configures a TradeRequest with command 2009404 and base URL getbankbalance. Its TransferTask
 * fetches the reply and parses it into cls.
 */
package com.baidu.fb.tradesdk.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

public final class BankBalanceRequest<T> extends TradeRequest<T> {
    public BankBalanceRequest(Context context, Class<T> cls) {
        super(2009404);
        this.taskConfig = new TransferTask<>(context, cls);
        this.baseUrl = "getbankbalance";
    }
}
