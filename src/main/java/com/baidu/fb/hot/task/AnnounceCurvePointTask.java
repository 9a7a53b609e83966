/*
 * Runs one announce-curve request synchronously and returns a ContentRequest. The incoming
 * request's command, URL and body bytes become a protobuf request, which is sent only when the
 * network check passes. The reply's decoded data, error number and message go into the result, and
 * the incoming request is attached before returning.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.AnnounceFlushByDayRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.AnnounceCurvPointToday;

public final class AnnounceCurvePointTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        ProtobufRequest<?> bdProtobufRequest;
        ContentRequest<?> bdContentRequest;
        // Throws ClassCastException if any other Request2 type is passed in.
        AnnounceFlushByDayRequest request = (AnnounceFlushByDayRequest) request2;
        AnnounceCurvPointToday data = null;
        bdProtobufRequest = new ProtobufRequest(request
                .getCmd(), 1, request.getUrl(), AnnounceCurvPointToday.class, request
                .getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(bdProtobufRequest);

            // data stays null when there is no response or the transport reports an error.
            if (networkResponse != null && !networkResponse.isError()) {
                data = (AnnounceCurvPointToday) networkResponse.data;
            }

            bdContentRequest = new ContentRequest<AnnounceCurvPointToday>(request.getCmd(), data);
            if (networkResponse != null) {
                // A decoded body supplies the error fields even when isError is true, in which
                // case the result carries those codes but null data; with no response at all, no
                // error is set.
                if (networkResponse.data != null) {
                    bdContentRequest.setErrorNo(((AnnounceCurvPointToday) networkResponse.data).errorNo);
                    bdContentRequest.setErrorMsg(((AnnounceCurvPointToday) networkResponse.data).errorMsg);
                } else {
                    bdContentRequest.setErrorNo(networkResponse.getErrorNo());
                    bdContentRequest.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            bdContentRequest = new ContentRequest<AnnounceCurvPointToday>(request.getCmd(), null);
            // 无网络
            bdContentRequest.setErrorNo(-10);
        }
        // Set on every path, the offline one included.
        bdContentRequest.setRequest(request2);
        return bdContentRequest;
    }
}
