/*
 * Builds the GetNewStockAmount query. The private constructor sets the numeric request id, a
 * TransferTask given the class passed in, and the endpoint name. The factory then adds only trade
 * parameters.
 */
package com.baidu.fb.tradesdk.trade.purchase.newstock;

import android.content.Context;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockAmountResult;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

public final class GetNewStockAmountRequest<T> extends TradeRequest<T> {
    private GetNewStockAmountRequest(Context context, Class<T> clazz) {
        super(2010200);
        this.taskConfig = new TransferTask<>(context, clazz);
        this.baseUrl = "GetNewStockAmount";
    }

    public static BaseRequest<GetNewStockAmountResult> createGetNewStockAmount(Context context, String brokerId,
            String accountType, String tradeToken, String phone, String userAccount) {
        GetNewStockAmountRequest request = new GetNewStockAmountRequest<>(context, GetNewStockAmountResult.class);
        // No body parameters are set, so the request carries only these trade parameters, passed
        // in the same order as the factory signature.
        request.setTradeParams(brokerId, accountType, tradeToken, phone, userAccount);
        return request;
    }
}
