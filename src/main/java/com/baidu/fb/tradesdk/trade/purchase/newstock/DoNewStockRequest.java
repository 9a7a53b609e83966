/*
 * Builds the DoNewStock order request. The private constructor fixes the numeric id passed to
 * TradeRequest, a TransferTask given the result class, and the endpoint name. The static factory
 * is the only way to obtain an instance, and it fills the body and auth parameters before
 * returning it.
 */
package com.baidu.fb.tradesdk.trade.purchase.newstock;

import android.content.Context;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.purchase.data.DoNewStockResult;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

public final class DoNewStockRequest<T> extends TradeRequest<T> {
    private DoNewStockRequest(Context context, Class<T> clazz) {
        super(2010201);
        this.taskConfig = new TransferTask<>(context, clazz);
        this.baseUrl = "DoNewStock";
    }

    public static BaseRequest<DoNewStockResult> createDoNewStock(Context context, String accountType, String brokerId,
            String stockCode, String number, String price, String authValue, String authValueToEncrypt, String pToken,
            String exchangeType, String phone, String userAccount) {
        DoNewStockRequest request = new DoNewStockRequest<>(context, DoNewStockResult.class);
        request.putBodyParam("stockCode", stockCode);
        request.putBodyParam("entrustAmount", number);
        request.putBodyParam("entrustPrice", price);
        request.putBodyParam("Ptoken", pToken);
        request.putBodyParam("exchangeType", exchangeType);
        // The factory takes accountType before brokerId, but setAuthParams receives brokerId
        // first, so keep that mapping when changing either signature.
        request.setAuthParams(brokerId, accountType, authValue, authValueToEncrypt, phone, userAccount);
        return request;
    }
}
