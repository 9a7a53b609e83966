package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.task.CancelQueryTask;

/**
 * Queries cancellable orders, using request code 2010109.
 */
public final class CancelQueryRequest<T> extends TradeRequest<T> {
    public boolean filterByPosition = false;

    /**
     * 根据输入数据构建撤销查询请求参数
     * @param requestNum 请求的记录数
     * @param tradeToken 交易token
     * @param tradeAccount 提供账号和账户ID
     */
    public final void queryCancel(String requestNum, String brokerId,
            String accountType, String tradeToken,
            TradeAccount tradeAccount) {
        String positionStr = null;
        if (!TextUtils.isEmpty(positionStr)) {
            putParam("positionStr", positionStr);
        }

        // With an empty or null requestNum, no count is sent.
        if (!TextUtils.isEmpty(requestNum)) {
            putParam("requestNum", requestNum);
        }
        // Account number is passed in the phone slot and account id in the userAccount slot;
        // tradeAccount must not be null.
        super.setTradeParams(brokerId, accountType, tradeToken, tradeAccount.getAccountNo(), tradeAccount.getAccountId());
    }

    public CancelQueryRequest(Context context) {
        super(2010109);
        baseUrl = "GetCancel";
        taskConfig = new CancelQueryTask(context);
    }
}
