/*
 * Stock search request: the constructor binds code 2010110, the "getstocks" endpoint and a
 * SearchQueryTask, and queryStocks sends the text as query_content with the trade credentials.
 */
package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.task.SearchQueryTask;

public final class GetStocksRequest<T> extends TradeRequest<T> {
    /**
     * 根据输入数据构建查询请求
     * @param queryContent 查询内容
     * @param brokerId 券商ID
     * @param accountType 账户类型
     */
    public final void queryStocks(String queryContent, String brokerId,
            String accountType, String tradeToken, String phone, String userAccount) {
        // The text is also kept in the public queryContent field for reading back later; it stays
        // null until queryStocks runs.
        this.queryContent = queryContent;
        putParam("query_content", queryContent);
        super.setTradeParams(brokerId, accountType, tradeToken, phone, userAccount);
    }

    public String queryContent;

    public GetStocksRequest(Context context) {
        super(2010110);
        baseUrl = "getstocks";
        taskConfig = new SearchQueryTask(context);
    }
}
