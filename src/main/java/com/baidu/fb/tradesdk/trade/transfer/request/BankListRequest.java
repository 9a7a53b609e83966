package com.baidu.fb.tradesdk.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

/**
 * Request for the "getbanklist" API under command id 2009401, run through a TransferTask with the
 * given result class.
 */
public final class BankListRequest<T> extends TradeRequest<T> {
    public BankListRequest(Context context, Class<T> cls) {
        super(2009401);
        this.taskConfig = new TransferTask<>(context, cls);
        this.baseUrl = "getbanklist";
    }

    public final void queryBankList(int i, int i2, String str, String str2, String str3) {
        // The last two arguments are passed to setLoginParams in swapped order: str3 before str2.
        setLoginParams(i, i2, str, str3, str2);
    }
}
