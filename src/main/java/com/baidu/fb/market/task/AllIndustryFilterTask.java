/*
 * Sends an AllIndustryFilterRequest to the server as a protobuf request, decodes the reply into an
 * AllIndustryList and wraps it in a ContentRequest tied to the original request. When the request
 * allows caching, the decoded list is also stored under the request's cacheKey.
 */
package com.baidu.fb.market.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.market.request.AllIndustryFilterRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.AllIndustryList;

/**
 * 行业列表排序请求
 *
 */
public final class AllIndustryFilterTask implements MessageTask.TaskConfig {
    /**
     * execute
     *
     * @param in Request2
     * @return ResponseMessage
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public final ResponseMessage<?> execute(Request2<?> in) {
        final AllIndustryFilterRequest request = (AllIndustryFilterRequest) in;
        final ContentRequest<AllIndustryList> response = new ContentRequest<AllIndustryList>(request.getCmd());
        response.setRequest(request);
        final ProtobufRequest<AllIndustryList> httpRequest = new ProtobufRequest<AllIndustryList>(request.getCmd(),
                request.getFullUrl(), AllIndustryList.class);
        // A null reply means no response at all and is reported as error code -1 with no data.
        final NetworkResponse<AllIndustryList> httpResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
        if (httpResponse != null) {
            // Error code and message are copied even on success, so callers read the server's
            // values either way.
            response.setErrorCode(httpResponse.getErrorCode());
            response.setErrorMessage(httpResponse.getErrorMessage());
            // Data is set only when the reply has no error and a body, so an error leaves the
            // response empty and nothing is cached.
            if (!httpResponse.isError() && httpResponse.data != null) {
                response.setData((AllIndustryList) httpResponse.data);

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
