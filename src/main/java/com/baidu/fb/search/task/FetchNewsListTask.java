/*
 * Sends the NewsSearchRequest's full URL as a protobuf request decoded into NewsList. The outcome
 * goes back in a ContentRequest with the same command. The caller must pass a NewsSearchRequest,
 * or the cast below fails.
 */
package com.baidu.fb.search.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.search.request.NewsSearchRequest;

import dalberen.pb.NewsList;

public final class FetchNewsListTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        NewsSearchRequest request2 = (NewsSearchRequest) request;

        NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(
                new ProtobufRequest(request.getCmd(), request2.getFullUrl(), NewsList.class));

        ContentRequest<Object> response = new ContentRequest<Object>(request.getCmd());

        // -1 survives only when sendRequest returned null. Otherwise the network error code and
        // message replace it, and the decoded data is attached only when hasError is false.
        response.setErrorCode(-1);
        if (networkResponse != null) {
            response.setErrorCode(networkResponse.getErrorCode());
            response.setErrorMessage(networkResponse.getErrorMessage());

            if (!networkResponse.hasError()) {
                response.setData(networkResponse.data);
            }
        }

        return response;
    }
}
