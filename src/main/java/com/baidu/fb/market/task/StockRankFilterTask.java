/*
 * Sends a StockRankFilterRequest over the network, decodes the StockRank reply into a
 * ContentRequest linked to the request, and, when shouldCache is set, stores it under cacheKey,
 * which depends only on the rank type.
 */
package com.baidu.fb.market.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.market.request.StockRankFilterRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.StockRank;

/**
 * 发现多股票列表排序请求
 *
 */
public final class StockRankFilterTask implements MessageTask.TaskConfig {
    /**
     * execute
     *
     * @param in Request2
     * @return ResponseMessage
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public final ResponseMessage<?> execute(Request2<?> in) {
        final StockRankFilterRequest request = (StockRankFilterRequest) in;
        final ContentRequest<StockRank> response = new ContentRequest<StockRank>(request.getCmd());
        response.setRequest(request);
        final ProtobufRequest<StockRank> httpRequest = new ProtobufRequest<StockRank>(request.getCmd(),
                request.getFullUrl(), StockRank.class);
        // No reply at all becomes error code -1 with no data.
        final NetworkResponse<StockRank> httpResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
        if (httpResponse != null) {
            // The server's code and message are passed on whether or not the call succeeded.
            response.setErrorCode(httpResponse.getErrorCode());
            response.setErrorMessage(httpResponse.getErrorMessage());
            // A reply with an error or an empty body leaves data unset and skips caching.
            if (!httpResponse.isError() && httpResponse.data != null) {
                response.setData((StockRank) httpResponse.data);

                // Sorted requests have caching off, so only default-order results are stored.
                if (request.shouldCache) {
                    // 缓存数据
                    CacheManager.getInstance().put(request.cacheKey, httpResponse.data);
                }
            }
        } else {
            response.setErrorCode(-1);
        }
        return response;
    }
}
