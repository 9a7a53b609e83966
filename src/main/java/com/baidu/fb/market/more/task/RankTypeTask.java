/*
 * Serves a stock rank list request keyed by rank_scope and rank_type. When priority is 0, the copy
 * cached under the command plus both values is parsed and dispatched at once as a type 1 response,
 * ahead of the network fetch. The fetched list refreshes that key unless is_down is "1", and the
 * error fields are copied onto the result. With no network the returned result holds the parsed
 * cache copy, if there was one, and error code -10.
 */
package com.baidu.fb.market.more.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.market.more.rank.StockRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.StockRank;

import java.io.IOException;

public final class RankTypeTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        // Only StockRankRequest objects may reach this task; anything else fails the cast.
        StockRankRequest rankRequest = (StockRankRequest) request;
        // Both values stay null when absent, and concatenation writes them as "null": command 4
        // with scope "1" and no type gives key "41null".
        String rankScope = null;
        String rankType = null;
        StockRank cachedRank = null;
        String isDown = "0";
        if (rankRequest.getParams().get("rank_scope") != null) {
            rankScope = (String) rankRequest.getParams().get("rank_scope");
        }
        if (rankRequest.getParams().get("rank_type") != null) {
            rankType = (String) rankRequest.getParams().get("rank_type");
        }
        if (rankRequest.getParams().get("is_down") != null) {
            isDown = (String) rankRequest.getParams().get("is_down");
        }
        // priority = 0, load cache
        ContentRequest<StockRank> result = null;
        if (rankRequest.getPriority() == 0) {
            // The key joins command, scope and type in that order, and the write after the fetch
            // uses the same order, so the two must change together.
            byte[] cachedRankBytes = LoginHelper.getStringCache().getBytes(
                    String.valueOf(rankRequest.getCmd()) + rankScope + rankType);
            if (cachedRankBytes != null) {
                try {
                    cachedRank = WireHolder.ProtoParser.parseFrom(cachedRankBytes, StockRank.class);
                    if (cachedRank != null) {
                        result = new ContentRequest<StockRank>(
                                rankRequest.getCmd(), cachedRank);
                        result.setRequest(request);
                        result.type = 1; // cache
                        // Dispatching here lets the cached list reach listeners before the network
                        // call; the caller may then get a second response from the return below.
                        TaskManager2.getInstance().dispatchResponse(result);
                    }
                } catch (IOException e) {
                    // A failed parse is only printed, and the fetch still runs with cachedRank
                    // null.
                    e.printStackTrace();
                }
            }
        }

        if (NetUtil.isNetOk()) {
            NetworkResponse response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(rankRequest.getCmd(),
                    1, rankRequest.getFullUrl(), StockRank.class, rankRequest.getBodyBytes()));
            // A null response gives null rank, yet the result is still created so a response
            // always returns.
            StockRank rank = response != null ? (StockRank) response.data : null;
            result = new ContentRequest<StockRank>(rankRequest.getCmd(), rank);
            // cache update
            if (rank != null && !isDown.equals("1")) {
                CacheManager.getInstance().put(String.valueOf(rankRequest.getCmd()) + rankScope + rankType, rank);
            }
            // error status
            if (response != null) {
                if (response.data == null) {
                    result.setErrorCode(response.getErrorCode());
                    result.setErrorMsg(response.getErrorMsg());
                } else {
                    // With data present, the list's errorNo and errorMsg are used in place of the
                    // transport's error fields.
                    result.setErrorCode(rank.errorNo.intValue());
                    result.setErrorMsg(rank.errorMsg);
                }

            }

        } else {
            // Without a priority 0 read, cachedRank is null and this offline result carries no
            // data.
            result = new ContentRequest<StockRank>(rankRequest.getCmd(), cachedRank);
            result.setErrorCode(-10);
        }
        result.setRequest(request);
        return result;
    }
}
