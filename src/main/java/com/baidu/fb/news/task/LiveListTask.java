/*
 * Fetches a live list for a MyStockNewsRequest straight from the network, with no cache read or
 * write. It picks the error the same way HotTopicTask does. The server errorNo, with 200 mapped to
 * 0, is used when a body exists without a transport error. Otherwise the transport status and
 * message are used, and -10 is set when offline.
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
import com.baidu.fb.news.request.MyStockNewsRequest;

import dalberen.pb.LiveList;

/**
 * 直播列表
 */
public final class LiveListTask implements TaskConfig {
    @Override
    public ResponseMessage<?> execute(final Request2<?> request) {
        ContentRequest<LiveList> conReq = null;
        MyStockNewsRequest req = (MyStockNewsRequest) request;
        ProtobufRequest<LiveList> httpReq =
                new ProtobufRequest<>(req.getBaseUrl(), req.getFullUrl(),
                        LiveList.class);
        if (NetUtil.isNetOk()) {
            NetworkResponse<LiveList> networkResponse =
                    AdvertisementCacheEntry.sendRequest(httpReq);
            if (networkResponse != null) {
                // result is simply networkResponse.data; the null check only spells out the null
                // case.
                LiveList result = null;
                if(networkResponse.data != null) {
                    result = networkResponse.data;
                }
                conReq = new ContentRequest<>(req.getBaseUrl(), result);
                // A response flagged as an error but holding a parsed body still exposes that body
                // as data, while reporting the transport status.
                if (networkResponse.data != null && !networkResponse.isError()) {
                    conReq.setErrorNo(networkResponse.data.errorNo == 200 ? 0
                            : networkResponse.data.errorNo);
                    conReq.setErrorMsg(networkResponse.data.errorMsg);
                }
                else {
                    conReq.setErrorNo(networkResponse.getStatus());
                    conReq.setErrorMsg(networkResponse.getErrorMsg());
                }
            } else {
                // As in HotTopicTask, a null response still yields a result here, so setRequest
                // below cannot throw.
                conReq = new ContentRequest<>(req.getBaseUrl(), null);
                conReq.setErrorNo(-10);
            }
        } else {
            // Offline, no request is sent and the result is empty with -10.
            conReq = new ContentRequest<>(req.getBaseUrl(), null);
            conReq.setErrorNo(-10);
        }

        conReq.setRequest(request);
        return conReq;
    }
}
