/*
 * Sends an IndustryStockRequest over the network, decodes the IndustryRankList reply into a
 * ContentRequest linked to the request, and, when the request allows it, stores the list under
 * cacheKey, the key IndustryRankRequest uses for the same type and code.
 */
package com.baidu.fb.market.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.market.request.IndustryStockRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.IndustryRankList;

/**
 * 单个行业个股列表排序请求
 */
public final class IndustryStockTask implements MessageTask.TaskConfig {
    /**
     * execute
     *
     * @param in Request2
     * @return ResponseMessage
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public final ResponseMessage<?> execute(Request2<?> in) {
        final IndustryStockRequest request = (IndustryStockRequest) in;
        final ContentRequest<IndustryRankList> response = new ContentRequest<IndustryRankList>(request.getCmd());
        response.setRequest(request);
        final ProtobufRequest<IndustryRankList> httpRequest =
                new ProtobufRequest<IndustryRankList>(request.getCmd(),
                        request.getFullUrl(), IndustryRankList.class);
        // A null reply is treated as a failed call and reported as -1.
        final NetworkResponse<IndustryRankList> httpResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
        if (httpResponse != null) {
            // Copied before the body is checked, so a server error reaches the caller with its own
            // code and message.
            response.setErrorCode(httpResponse.getErrorCode());
            response.setErrorMessage(httpResponse.getErrorMessage());
            // The list is attached only when there is no error and a body.
            if (!httpResponse.isError() && httpResponse.data != null) {
                response.setData((IndustryRankList) httpResponse.data);

                // False for any sorted request, so sorted pages never overwrite the stored default
                // list.
                if (request.shouldCache) {
                    CacheManager.getInstance().put(request.cacheKey, httpResponse.data);
                }
            }
        } else {
            response.setErrorCode(-1);
        }
        return response;
    }
}
