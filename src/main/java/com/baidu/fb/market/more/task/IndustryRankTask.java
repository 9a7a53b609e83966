/*
 * Serves an industry rank list request, keyed by industry_type and industry_item_code. When
 * priority is 0, a cached copy stored under the command plus both values is parsed and dispatched
 * early through TaskManager2 as a type 1 response. The network fetch follows. Its reply refreshes
 * the same key unless is_down is "1", and its error fields go onto the returned result. Offline,
 * the result holds the parsed cache copy, if any, with error code -10.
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
import com.baidu.fb.market.more.rank.IndustryRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.IndustryRankList;

import java.io.IOException;

public final class IndustryRankTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        // The dispatcher must send only IndustryRankRequest objects here, or this cast throws.
        IndustryRankRequest rankRequest = (IndustryRankRequest) request;
        // Both key parts default to null, and concatenation renders a null as "null": command 7,
        // type "1" and no item code give key "71null".
        String industryType = null;
        String industryCode = null;
        IndustryRankList cachedRank = null;
        String isDown = "0";
        if (rankRequest.getParams().get("industry_type") != null) {
            industryType = (String) rankRequest.getParams().get("industry_type");
        }
        if (rankRequest.getParams().get("industry_item_code") != null) {
            industryCode = (String) rankRequest.getParams().get("industry_item_code");
        }
        if (rankRequest.getParams().get("is_down") != null) {
            isDown = (String) rankRequest.getParams().get("is_down");
        }
        // priority = 0, load cache
        ContentRequest<IndustryRankList> result = null;
        if (rankRequest.getPriority() == 0) {
            // The read key matches the one written after a fetch, so a list stored earlier for the
            // same type and code pair is found here.
            byte[] cachedRankBytes = LoginHelper.getStringCache().getBytes(
                    String.valueOf(rankRequest.getCmd()) + industryType + industryCode);
            if (cachedRankBytes != null) {
                try {
                    cachedRank = WireHolder.ProtoParser.parseFrom(cachedRankBytes, IndustryRankList.class);
                    if (cachedRank != null) {
                        result = new ContentRequest<IndustryRankList>(
                                rankRequest.getCmd(), cachedRank);
                        result.setRequest(request);
                        result.type = 1; // cache
                        // This early response comes on top of the one returned below, so a caller
                        // with priority 0 can receive two results for one request.
                        TaskManager2.getInstance().dispatchResponse(result);
                    }
                } catch (IOException e) {
                    // A parse failure is only printed; cachedRank stays null and the network path
                    // still runs.
                    e.printStackTrace();
                }
            }
        }

        if (NetUtil.isNetOk()) {
            NetworkResponse response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(rankRequest.getCmd(),
                    1, rankRequest.getFullUrl(), IndustryRankList.class, rankRequest.getBodyBytes()));
            // The result is built even when the reply is missing, so the caller always gets an
            // object with the request attached.
            IndustryRankList rank = response != null ? (IndustryRankList) response.data : null;
            result = new ContentRequest<IndustryRankList>(rankRequest.getCmd(), rank);
            // cache update
            if (rank != null && !isDown.equals("1")) {
                CacheManager.getInstance().put(String.valueOf(rankRequest.getCmd()) + industryType + industryCode, rank);
            }
            // error status
            if (response != null) {
                // No data means the transport's error code and message are passed on; a null
                // response sets neither.
                if (response.data == null) {
                    result.setErrorCode(response.getErrorCode());
                    result.setErrorMsg(response.getErrorMsg());
                } else {
                    result.setErrorCode(rank.errorNo.intValue());
                    result.setErrorMsg(rank.errorMsg);
                }

            }

        } else {
            // When priority was not 0 the cache was never read, so offline data is null here.
            result = new ContentRequest<IndustryRankList>(rankRequest.getCmd(), cachedRank);
            result.setErrorCode(-10);
        }
        result.setRequest(request);
        return result;
    }
}
