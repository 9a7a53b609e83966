/*
 * Fetches the detail of one new stock over the network only, with no early cache dispatch. A
 * non-null reply is stored under the command plus stock_code. The error fields come from the
 * reply's own fields or, when it carries no data, from the transport response. With no network the
 * result has null data and error code -10.
 */
package com.baidu.fb.market.more.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.market.more.rank.AhRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.NewStockDetail;

public final class NewStockDetailTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        // This task takes AhRankRequest, the same request type used by RankScopeTask.
        AhRankRequest rankRequest = (AhRankRequest) request;
        // The default "" means a missing stock_code leaves a key of just the command, e.g. "9" for
        // command 9.
        String scHQcode = "";
        if (rankRequest.getParams().get("stock_code") != null) {
            scHQcode = (String) rankRequest.getParams().get("stock_code");
        }

        ContentRequest<NewStockDetail> result;

        if (NetUtil.isNetOk()) {
            NetworkResponse response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(rankRequest.getCmd(),
                    1, rankRequest.getFullUrl(), NewStockDetail.class, rankRequest.getBodyBytes()));
            NewStockDetail rank = response != null ? (NewStockDetail) response.data : null;
            result = new ContentRequest<NewStockDetail>(rankRequest.getCmd(), rank);
            if (rank != null) {
                // scHQcode is a String, so the + inside valueOf joins text: command 9 and code
                // "600000" give "9600000".
                CacheManager.getInstance().put(String.valueOf(rankRequest.getCmd() + scHQcode), rank);
            }
            if (response != null) {
                if (response.data == null) {
                    result.setErrorCode(response.getErrorCode());
                    result.setErrorMsg(response.getErrorMsg());
                } else {
                    result.setErrorCode(rank.errorNo.intValue());
                    result.setErrorMsg(rank.errorMsg);
                }

            }

        } else {
            // There is no cache fallback on this path, unlike the rank tasks.
            result = new ContentRequest<NewStockDetail>(rankRequest.getCmd(), null);
            result.setErrorCode(-10);
        }
        result.setRequest(request);
        return result;
    }

}
