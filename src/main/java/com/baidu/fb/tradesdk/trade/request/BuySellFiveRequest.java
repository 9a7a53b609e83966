/*
 * Serves two queries picked by constructor: the one-argument form binds code 2010111, the
 * "checkTradeToken" endpoint and a CheckTradeTokenTask, while the two-argument form takes any
 * request code with the "GetBuySellFive" endpoint and a TransactionSpecQueryTask. queryBuySellFive
 * fills stock, exchange, broker and account parameters for either.
 */
package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.task.CheckTradeTokenTask;
import com.baidu.fb.tradesdk.trade.task.TransactionSpecQueryTask;

public final class BuySellFiveRequest<T> extends TradeRequest<T> {

    /**
     * 根据输入数据构建请求参数
     * @param brokerId 券商ID，为空时传1
     * @param accountType 账户类型，为空时传1
     */
    public final void queryBuySellFive(String stockCode, String exchangeType,
            String brokerId, String accountType) {
        putParam("stockCode", stockCode);
        putParam("exchangeType", exchangeType);

        // A null or empty broker id falls back to the integer 1, so brokerId "" puts brokerId as
        // 1; accountType below follows the same rule.
        if (!TextUtils.isEmpty(brokerId)) {
            putParam("brokerId", brokerId);
        } else {
            putParam("brokerId", 1);
        }
        if (!TextUtils.isEmpty(accountType)) {
            putParam("accountType", accountType);
        } else {
            putParam("accountType", 1);
        }

    }

    public BuySellFiveRequest(Context context) {
        super(2010111);
        baseUrl = "checkTradeToken";
        taskConfig = new CheckTradeTokenTask(context);
    }

    public BuySellFiveRequest(Context context, int urlConstant) {
        super(urlConstant);
        baseUrl = "GetBuySellFive";
        taskConfig = new TransactionSpecQueryTask(context);
    }
}
