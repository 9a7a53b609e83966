/*
 * Configures a TradeRequest with command 2009401 and base URL getbanklist, answered through a
 * TransferTask that parses into cls. queryBankList supplies the login parameters.
 */
package com.baidu.fb.tradesdk.trade.transfer.request;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

public final class BankListRequest<T> extends TradeRequest<T> {
    public BankListRequest(Context context, Class<T> cls) {
        super(2009401);
        this.taskConfig = new TransferTask<>(context, cls);
        this.baseUrl = "getbanklist";
    }

    /**
     * Passes the broker id, account type and trade token to setLoginParams unchanged and in their
     * original positions.
     */
    public final void queryBankList(int brokerId, int accountType, String tradeToken, String userAccount, String phone) {
        // The last two arguments are passed to setLoginParams in swapped order: phone before userAccount.
        setLoginParams(brokerId, accountType, tradeToken, phone, userAccount);
    }
}
