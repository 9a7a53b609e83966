/*
 * Builds the request that queries how much the account may subscribe for, typed to
 * GetNewStockAmountResult.
 */
package com.baidu.fb.trade.purchase.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockAmountResult;
import com.baidu.fb.trade.transfer.task.TransferTask;

/**
 * 查询可申购额度
 */
public final class GetNewStockAmountRequest<T> extends BaseRequest<T> {
    private GetNewStockAmountRequest(Context ctx, Class<T> clazz) {
        super(2010200);
        this.taskConfig = new TransferTask<T>(ctx, clazz);
        this.baseUrl = "GetNewStockAmount";
    }

    /**
     * 新股申购-查询可申购额接口
     */
    public static com.baidu.fb.net.response.BaseRequest<GetNewStockAmountResult> create(Context ctx, String accountId,
                                                                          String broker, String token) {
        GetNewStockAmountRequest<GetNewStockAmountResult> request =
                new GetNewStockAmountRequest<GetNewStockAmountResult>(ctx,
                        GetNewStockAmountResult.class);
        // Only account id, broker and token are sent, all through the base class's
        // addCommonParams; there are no order-specific parameters.
        request.addCommonParams(accountId, broker, token);
        return request;
    }
}
