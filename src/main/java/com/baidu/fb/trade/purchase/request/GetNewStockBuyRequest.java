/*
 * Builds the request that lists the new stocks open for subscription, typed to
 * GetNewStockBuyResult.
 */
package com.baidu.fb.trade.purchase.request;

import android.content.Context;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;
import com.baidu.fb.trade.transfer.task.TransferTask;

/**
 * 查询可申购的股票
 */
public final class GetNewStockBuyRequest<T> extends BaseRequest<T> {
    private GetNewStockBuyRequest(Context ctx, Class<T> clazz) {
        super(2010202);
        this.taskConfig = new TransferTask<T>(ctx, clazz);
        this.baseUrl = "GetNewStockBuy";
    }

    /**
     * 新股申购-可申购的股票接口
     */
    public static com.baidu.fb.net.response.BaseRequest<GetNewStockBuyResult> create(Context ctx, String accountId,
                                                                       String broker, String token) {
        GetNewStockBuyRequest<GetNewStockBuyResult> request =
                new GetNewStockBuyRequest<GetNewStockBuyResult>(ctx, GetNewStockBuyResult.class);
        // Only account id, broker and token are sent, all through addCommonParams, as in the
        // amount query.
        request.addCommonParams(accountId, broker, token);
        return request;
    }
}
