/*
 * Configures a TradeRequest with command 2009402 and base URL dobankentrust. Its TransferTask
 * fetches the reply and parses it into cls.
 */
package com.baidu.fb.tradesdk.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

public final class BankEntrustRequest<T> extends TradeRequest<T> {
    public BankEntrustRequest(Context context, Class<T> cls) {
        super(2009402);
        this.taskConfig = new TransferTask<>(context, cls);
        this.baseUrl = "dobankentrust";
    }
}
