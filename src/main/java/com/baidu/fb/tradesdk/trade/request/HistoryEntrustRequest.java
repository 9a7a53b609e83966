/*
 * Builds the history-entrust query: the constructor binds code 2010116, the "gethistoryentrust"
 * endpoint and an OrderHistoryQueryTask, and queryHistoryEntrust adds the optional record count
 * plus the trade credentials. Credentials go to the inherited setTradeParams in the order broker,
 * account type, token, phone, user account.
 */
package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.task.OrderHistoryQueryTask;

public final class HistoryEntrustRequest<T> extends TradeRequest<T> {
    public boolean filterByPosition = false;

	/**
     * 根据输入数据构建历史委托请求参数
     * @param requestNum 请求的记录数
     * @param tradeToken 交易token
     * @param brokerId 券商名称
     * @param accountType 账户类型
     */
    public final void queryHistoryEntrust(String requestNum,
            String brokerId, String accountType, String tradeToken,
            String phone, String userAccount) {
        String positionStr = null;
        if (!TextUtils.isEmpty(positionStr)) {
            putParam("positionStr", positionStr);
        }
        // requestNum is sent only when non-null and non-empty; otherwise the key is absent.
        if (!TextUtils.isEmpty(requestNum)) {
            putParam("requestNum", requestNum);
        }
        super.setTradeParams(brokerId, accountType, tradeToken, phone, userAccount);
    }

    public HistoryEntrustRequest(Context context) {
        super(2010116);
        baseUrl = "gethistoryentrust";
        taskConfig = new OrderHistoryQueryTask(context);
    }
}
