/*
 * Builds the GetNewStockBuy query the same way as the amount request, differing only in its
 * numeric id, its endpoint name and GetNewStockBuyResult as the target class.
 */
package com.baidu.fb.tradesdk.trade.purchase.newstock;

import android.content.Context;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

public final class GetNewStockBuyRequest<T> extends TradeRequest<T> {
    private GetNewStockBuyRequest(Context context, Class<T> clazz) {
        super(2010202);
        this.taskConfig = new TransferTask<>(context, clazz);
        this.baseUrl = "GetNewStockBuy";
    }

    public static BaseRequest<GetNewStockBuyResult> createGetNewStockBuy(Context context, String brokerId,
            String accountType, String tradeToken, String phone, String userAccount) {
        GetNewStockBuyRequest request = new GetNewStockBuyRequest<>(context, GetNewStockBuyResult.class);
        // Only trade parameters are attached, passed in the same order the factory receives them.
        request.setTradeParams(brokerId, accountType, tradeToken, phone, userAccount);
        return request;
    }
}
