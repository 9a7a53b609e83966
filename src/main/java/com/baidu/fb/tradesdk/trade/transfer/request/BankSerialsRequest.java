/*
 * Configures a TradeRequest with command 2009403 and base URL getbankserials. Its TransferTask
 * fetches the reply and parses it into cls.
 */
package com.baidu.fb.tradesdk.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

public final class BankSerialsRequest<T> extends TradeRequest<T> {
    public BankSerialsRequest(Context context, Class<T> cls) {
        super(2009403);
        this.taskConfig = new TransferTask<>(context, cls);
        this.baseUrl = "getbankserials";
    }
}
