/*
 * Builds the day-deals query: the constructor binds code 2010113, the "getdaybusiness" endpoint
 * and a DealQueryTask, and queryDayBusiness adds the optional record count plus the trade
 * credentials. Credentials go to the inherited setTradeParams in the order broker, account type,
 * token, phone, user account.
 */
package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.task.DealQueryTask;

public final class DayBusinessRequest<T> extends TradeRequest<T> {
    public boolean filterByPosition = false;

   /**
    * 根据输入数据构建当日成交请求
    * @param requestNum 请求的记录数
    * @param tradeToken 交易token
    * @param brokerId 券商名称
    * @param accountType 账户类型
    */
    public final void queryDayBusiness(String requestNum, String brokerId, String accountType, String tradeToken,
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

    public DayBusinessRequest(Context context) {
        super(2010113);
        baseUrl = "getdaybusiness";
        taskConfig = new DealQueryTask(context);
    }
}
