/*
 * Serves an all-industry list request. It may first push out a cached copy, then fetches a fresh
 * copy over the network. When priority is 0, cached bytes under the command plus industry_code are
 * parsed and dispatched at once as a type 1 response, so the caller can get that early result
 * before the returned one. A network reply is stored under the same key unless is_down is "1".
 * With no network the returned result carries any parsed cache copy and error code -10.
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
import com.baidu.fb.market.more.rank.AllIndustryRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.AllIndustryList;

import java.io.IOException;

public final class AllIndustryTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        AllIndustryList cachedRank = null;
        // Only AllIndustryRankRequest instances may be routed here; any other Request2 fails this
        // cast with ClassCastException.
        AllIndustryRankRequest rankRequest = (AllIndustryRankRequest) request;
        // A missing industry_code stays null, and concatenation then writes "null" into the key,
        // e.g. command 5 gives "5null".
        String industryCode = null;
        String isDown = "0";
        if (rankRequest.getParams().get("industry_code") != null) {
            industryCode = (String) rankRequest.getParams().get("industry_code");
        }
        if (rankRequest.getParams().get("is_down") != null) {
            isDown = (String) rankRequest.getParams().get("is_down");
        }

        ContentRequest<AllIndustryList> result = null;
        if (rankRequest.getPriority() == 0) {
            // Key example: command 5 with industry_code "A1" reads "5A1"; the write below builds
            // the same string.
            byte[] cachedRankBytes = LoginHelper.getStringCache().getBytes(String.valueOf(rankRequest.getCmd()) + industryCode);
            if (cachedRankBytes != null) {
                try {
                    cachedRank = WireHolder.ProtoParser.parseFrom(cachedRankBytes, AllIndustryList.class);
                    if (cachedRank != null) {
                        result = new ContentRequest<AllIndustryList>(rankRequest.getCmd(), cachedRank);
                        result.setRequest(request);
                        result.type = 1;
                        // This is dispatched before the network call, so listeners see the cached
                        // list even if the fetch is slow or fails.
                        TaskManager2.getInstance().dispatchResponse(result);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (NetUtil.isNetOk()) {
            NetworkResponse response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(rankRequest.getCmd(),
                    1, rankRequest.getFullUrl(), AllIndustryList.class, rankRequest.getBodyBytes()));
            // A null response leaves rank null, but a result is still built so the caller always
            // gets an object back.
            AllIndustryList rank = response != null ? (AllIndustryList) response.data : null;
            result = new ContentRequest<AllIndustryList>(rankRequest.getCmd(), rank);
            if (rank != null && !isDown.equals("1")) {
                CacheManager.getInstance().put(String.valueOf(rankRequest.getCmd()) + industryCode, rank);
            }

            if (response != null) {
                if (response.data == null) {
                    result.setErrorCode(response.getErrorCode());
                    result.setErrorMsg(response.getErrorMsg());
                } else {
                    // When data arrived, the error state comes from the list's own errorNo and
                    // errorMsg rather than from the transport response.
                    result.setErrorCode(rank.errorNo.intValue());
                    result.setErrorMsg(rank.errorMsg);
                }

            }

        } else {
            // cachedRank is non-null only when priority was 0 and the parse succeeded; otherwise
            // this result has null data.
            result = new ContentRequest<AllIndustryList>(rankRequest.getCmd(), cachedRank);
            result.setErrorCode(-10);
        }

        result.setRequest(request);
        return result;
    }

}
