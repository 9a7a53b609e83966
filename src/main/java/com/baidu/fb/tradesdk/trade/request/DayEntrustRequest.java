/*
 * Builds the day-entrust query: the constructor binds code 2010115, the "getdayentrust" endpoint
 * and an OrderQueryTask, and queryDayEntrust adds the optional record count plus the trade
 * credentials. Credentials go to the inherited setTradeParams in the order broker, account type,
 * token, phone, user account.
 */
package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.task.OrderQueryTask;

public final class DayEntrustRequest<T> extends TradeRequest<T> {
    public boolean filterByPosition = false;

   /**
    * 根据输入数据构建当日委托请求参数
    * @param requestNum 请求的记录数
    * @param tradeToken 交易token
    * @param brokerId 券商名称
    * @param accountType 账户类型
    */
     public final void queryDayEntrust(String requestNum,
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

    public DayEntrustRequest(Context context) {
        super(2010115);
        baseUrl = "getdayentrust";
        taskConfig = new OrderQueryTask(context);
    }
}
