/*
 * One class backs two requests, and the constructor chooses which. The one-argument form checks
 * the trade token (2010111, checkTradeToken, CheckTradeTokenTask). The form that takes a byte
 * queries the five-level buy and sell quotes (2010105, GetBuySellFive, TransactionSpecTask).
 */
package com.baidu.fb.trade.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.task.CheckTradeTokenTask;
import com.baidu.fb.trade.task.TransactionSpecTask;

/**
 * 检测加密token接口。
 */
public final class CheckTokenRequest<T> extends BaseRequest<T> {

    /**
     * 检测加密token接口。
     */
    public CheckTokenRequest(Context context) {
        super(2010111);
        this.baseUrl = "checkTradeToken";
        this.taskConfig = new CheckTradeTokenTask(context);
    }

    /**
     * 买卖五档查询接口。
     */
    public CheckTokenRequest(Context context, byte spec) {
        super(2010105);
        this.baseUrl = "GetBuySellFive";
        this.taskConfig = new TransactionSpecTask(context);
    }

    /**
     * Both forms use this builder: stockCode plus the common broker, account type and token
     * parameters.
     */
    public final void buildStockCodeParams(String stockCode, String brokerId, String accountType, String accountToken) {
        putParam("stockCode", stockCode);
        addCommonParams(brokerId, accountType, accountToken);
    }

}
