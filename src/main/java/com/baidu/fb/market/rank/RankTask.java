/*
 * Runs UsRankRequest tasks and builds a RankPageData response either from cache or from the
 * network. loadMode 2 reads only the cached protobuf bytes; any other mode sends a
 * ProtobufRequest, converts the MainRank reply with RankDataBuilder.buildUsRank, marks it status 1
 * and stores the raw MainRank under the command number. Cached results are marked status 2, so
 * callers can tell the two sources apart.
 */
package com.baidu.fb.market.rank;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.data.RankPageData;
import com.baidu.fb.market.rank.request.UsRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.MainRank;

import java.io.IOException;

/**
 * 排行数据Task
 * 
 */
public final class RankTask implements MessageTask.TaskConfig {

    /**
     * 构建缓存中的应答包，无缓存时错误码为-1000
     */
    private static ContentRequest<RankPageData> buildCachedResponse(UsRankRequest request) {

        ContentRequest<RankPageData> response = new ContentRequest<RankPageData>(request.getCmd());
        response.setRequest(request);
        // The error starts at -1000 and is cleared only after the cached bytes parse into a
        // non-null MainRank; no cache or an IOException leaves -1000.
        response.setError(-1000);

        // The key is the command number as text, the same string the network path uses as its
        // CacheManager key.
        byte[] data = LoginHelper.getStringCache().getBytes(String.valueOf(request.getCmd()));
        if (data != null) {
            try {
                MainRank us = WireHolder.wire.parseFrom(data, MainRank.class);
                if (us != null) {
                    RankPageData rankData = RankDataBuilder.buildUsRank(us);
                    rankData.status = 2;
                    response.setData(rankData);
                    response.setError(0);
                }
            }
            catch (IOException e) {
                LogUtils.logException(e);
            }
        }

        return response;
    }


    @Override
    public final ResponseMessage<?> execute(Request2<?> req) {
        // Any other request type fails this cast with a ClassCastException.
        UsRankRequest request = (UsRankRequest) req;
        ContentRequest<RankPageData> response;

        // 只读缓存
        if (request.loadMode == 2) {
            response = buildCachedResponse(request);
        }
        else {
            response = new ContentRequest<RankPageData>(request.getCmd());
            response.setRequest(request);

            ProtobufRequest httpRequest =
                    new ProtobufRequest(request.getCmd(), request.getFullUrl(), MainRank.class);

            NetworkResponse res = AdvertisementCacheEntry.sendRequest(httpRequest);
            if (res != null) {
                MainRank us = (MainRank) res.data;

                // Error code and message are copied even on success; data is attached and cached
                // only when there is no error and a body was parsed.
                response.setError(res.getErrorCode());
                response.setErrorMessage(res.getErrorMessage());

                if (!res.hasError() && us != null) {
                    RankPageData rankData = RankDataBuilder.buildUsRank(us);
                    rankData.status = 1;
                    response.setData(rankData);
                    CacheManager.getInstance().put(String.valueOf(request.getCmd()), us);
                }
            }
            else {
                // A null network response becomes error -1 with no data.
                response.setError(-1);
            }
        }

        return response;
    }
}
