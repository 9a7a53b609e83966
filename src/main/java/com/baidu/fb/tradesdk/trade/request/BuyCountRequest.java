/*
 * Builds the buy-quantity query: the constructor fixes request code 2010103, the "getbuynum"
 * endpoint and a QueryTask, and queryBuyCount then fills the parameters. Broker, account type,
 * token, phone and user account go through the inherited setTradeParams, so queryBuyCount has to
 * run before the request is sent.
 */
package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.task.QueryTask;

public final class BuyCountRequest<T> extends TradeRequest<T> {
    /**
     * Static and non-final, so one value is shared by every instance and any code can change it.
     */
    public static int typeCode = 1;

    /**
     * Caller-supplied number fixed at construction and only handed back by getCount.
     */
    private final int count;

    public BuyCountRequest(Context context, int count) {
        super(2010103);
        baseUrl = "getbuynum";
        taskConfig = new QueryTask(context);
        this.count = count;
    }

    /**
     * 根据输入数据构建买入数量请求
     * @param brokerId 券商ID
     * @param accountType 账户类型
     */
    public final void queryBuyCount(String stockCode, String exchangeType, String entrustPrice,
            String brokerId, String accountType, String tradeToken, String phone, String userAccount) {
        putParam("stockCode", stockCode);
        putParam("exchangeType", exchangeType);
        // A null or empty price leaves the entrustPrice key out entirely.
        if (!TextUtils.isEmpty(entrustPrice)) {
            putParam("entrustPrice", entrustPrice);
        }
        setTradeParams(brokerId, accountType, tradeToken, phone, userAccount);
    }

    public final int getCount() {
        return count;
    }
}
