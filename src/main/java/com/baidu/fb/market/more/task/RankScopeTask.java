/*
 * Serves an A/H rank list request. When priority is 0, a copy cached under the bare command is
 * parsed and dispatched early as a type 1 response, before the network fetch. A fresh reply is
 * stored only when rank_scope equals cacheScope and is_down is not "1". Because the key leaves out
 * the scope, a request for any scope reads the "P" list back. Offline, the returned result holds
 * any parsed copy and error code -10.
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
import com.baidu.fb.market.more.rank.AhRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.StockRankah;

import java.io.IOException;

public final class RankScopeTask implements MessageTask.TaskConfig {
    /**
     * Only a rank_scope equal to this value is ever written to the cache; it is read in execute
     * alone and never reassigned here.
     */
    private static String cacheScope = "P";

    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        AhRankRequest rankRequest = (AhRankRequest) request;
        // The default "" never equals "P", so a request without rank_scope is never cached.
        String rankScope = "";
        StockRankah cachedRank = null;
        String isDown = "0";
        if (rankRequest.getParams().get("rank_scope") != null) {
            rankScope = (String) rankRequest.getParams().get("rank_scope");
        }
        if (rankRequest.getParams().get("is_down") != null) {
            isDown = (String) rankRequest.getParams().get("is_down");
        }
        // priority = 0, load cache
        ContentRequest<StockRankah> result;
        if (rankRequest.getPriority() == 0) {
            // Example: a request with rank_scope "H" and priority 0 still reads this key and gets
            // the last stored "P" list dispatched first.
            byte[] cachedRankBytes = LoginHelper.getStringCache().getBytes(
                    String.valueOf(rankRequest.getCmd()));
            if (cachedRankBytes != null) {
                try {
                    cachedRank = WireHolder.ProtoParser.parseFrom(cachedRankBytes, StockRankah.class);
                    if (cachedRank != null) {
                        result = new ContentRequest<StockRankah>(
                                rankRequest.getCmd(), cachedRank);
                        result.setRequest(request);
                        result.type = 1; // cache
                        // The returned result below is a second response for the same request.
                        TaskManager2.getInstance().dispatchResponse(result);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (NetUtil.isNetOk()) {
            NetworkResponse response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(rankRequest.getCmd(),
                    1, rankRequest.getFullUrl(), StockRankah.class, rankRequest.getBodyBytes()));
            StockRankah rank = response != null ? (StockRankah) response.data : null;
            result = new ContentRequest<StockRankah>(rankRequest.getCmd(), rank);
            // cache update
            if (rank != null && !isDown.equals("1") && rankScope.equals(cacheScope)) {
                CacheManager.getInstance().put(String.valueOf(rankRequest.getCmd()), rank);
            }
            // error status
            if (response != null) {
                // If the response itself is null neither branch runs, so no error code is set.
                if (response.data == null) {
                    result.setErrorCode(response.getErrorCode());
                    result.setErrorMsg(response.getErrorMsg());
                } else {
                    result.setErrorCode(rank.errorNo.intValue());
                    result.setErrorMsg(rank.errorMsg);
                }

            }

        } else {
            // cachedRank is null unless the priority 0 read above parsed a copy.
            result = new ContentRequest<StockRankah>(rankRequest.getCmd(), cachedRank);
            result.setErrorCode(-10);
        }
        result.setRequest(request);
        return result;
    }
}
