/*
 * Fetches hot-topic info from the network, with no cache, and wraps it in a ContentRequest. When
 * the response has a body and no transport error, the server's errorNo is used, with 200 mapped to
 * 0. Otherwise the transport status and message are used. Offline, the result is empty with error
 * number -10.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask.TaskConfig;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.request.LiveNewsRequest;

import dalberen.pb.HotTopicInfo;

/**
 * 热点
 */
public final class HotTopicTask implements TaskConfig {
    @Override
    public ResponseMessage<?> execute(final Request2<?> request) {
        ContentRequest<HotTopicInfo> conReq = null;
        LiveNewsRequest req = (LiveNewsRequest) request;
        // The three-argument ProtobufRequest is used, so no body bytes are sent, unlike the tasks
        // built with getBodyBytes().
        ProtobufRequest<HotTopicInfo> httpReq =
                new ProtobufRequest<>(req.getBaseUrl(), req.getFullUrl(),
                        HotTopicInfo .class);
        if (NetUtil.isNetOk()) {
            NetworkResponse<HotTopicInfo> networkResponse =
                    AdvertisementCacheEntry.sendRequest(httpReq);
            // If the response is null, an empty result is returned with the no-network error code.
            if (networkResponse != null) {
                // The body is attached even when isError() is true, so callers must check the
                // error number before trusting the data.
                conReq = new ContentRequest<>(req.getBaseUrl(),
                        networkResponse.data);
                if (networkResponse.data != null && !networkResponse.isError()) {
                    // Example: a body with errorNo 200 yields 0, and one with errorNo 3 yields 3.
                    conReq.setErrorNo(networkResponse.data.errorNo == 200 ? 0
                            : networkResponse.data.errorNo);
                    conReq.setErrorMsg(networkResponse.data.errorMsg);
                } else {
                    conReq.setErrorNo(networkResponse.getStatus());
                    conReq.setErrorMsg(networkResponse.getErrorMsg());
                }
            } else {
                conReq = new ContentRequest<>(req.getBaseUrl(), null);
                conReq.setErrorNo(-10);
            }
        } else {
            conReq = new ContentRequest<>(req.getBaseUrl(), null);
            conReq.setErrorNo(-10);
        }
        conReq.setRequest(request);
        return conReq;
    }
}
