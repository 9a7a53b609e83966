/*
 * Sends a BririDorRequest to the network and turns the reply into a ContentRequest. It builds a
 * ProtobufRequest from the request's base URL, full URL and body bytes, expecting a BririDorData
 * reply. The request goes out through AdvertisementCacheEntry.sendRequest, and the parsed data is
 * wrapped under the base URL. The error number and message come from the reply when it carries
 * data, and from the raw response otherwise.
 */
package com.baidu.fb.briridor.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.briridor.request.BririDorRequest;
import com.baidu.fb.net.response.ContentRequest;

import briridor.pb.BririDorData;

/**
 * 图表请求的处理task
 */
public final class BririDorTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        // The cast requires every request routed to this task to be a BririDorRequest; any other
        // type throws ClassCastException.
        BririDorRequest bririDorRequest = (BririDorRequest) request;

        ProtobufRequest protobufRequest = new ProtobufRequest(bririDorRequest.getBaseUrl(), 1,
                bririDorRequest.getFullUrl(), BririDorData.class, bririDorRequest.getBodyBytes());
        NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);

        BririDorData data = networkResponse == null ? null : (BririDorData) networkResponse.data;
        ContentRequest<BririDorData> result =
                new ContentRequest<BririDorData>(bririDorRequest.getBaseUrl(), data);
        // When the response is null, the result keeps its data null and no error fields are set.
        if (networkResponse != null) {
            if (networkResponse.data == null) {
                result.setErrorNo(networkResponse.getStatus());
                result.setErrorMsg(networkResponse.charset);
            } else {
                result.setErrorNo(((BririDorData) networkResponse.data).errorNo);
                result.setErrorMsg(((BririDorData) networkResponse.data).errorMsg);
            }
        }
        // Attaches the originating request so receivers can match the reply to it.
        result.setRequest(request);

        return result;
    }
}
