/*
 * Runs a HowBuySwitchRequest. It wraps the request's URL and body in a GsonRequest that parses
 * HaomaiAccessResult and sends it only when the network is up. The outcome is packed into a
 * ContentRequest that uses the request's type as its id. Online, the response carries the parsed
 * data plus the HTTP status and message; offline, it has null data and error code -10.
 */
package com.baidu.fb.haomai.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.haomai.data.HaomaiAccessResult;
import com.baidu.fb.haomai.request.HowBuySwitchRequest;
import com.baidu.fb.net.response.ContentRequest;

/**
 *
 * HowBuySwitch
 */
public final class HowBuySwitchTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> runTask(Request2<?> request2) {
        ContentRequest<HaomaiAccessResult> response;
        // Throws ClassCastException if this config runs for any other request class.
        HowBuySwitchRequest<?> request = (HowBuySwitchRequest<?>) request2;

        int reqId = request.getRequestType();

        GsonRequest<HaomaiAccessResult> gsonRequest;
        gsonRequest = new GsonRequest<HaomaiAccessResult>(
                reqId,
                1,
                request.getFullUrl(),
                HaomaiAccessResult.class,
                request.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse httpResponse = AdvertisementCacheEntry
                    .sendSecureRequest(gsonRequest, null, "client.example", true);
            HaomaiAccessResult networkData = null;
            // A null response, or one flagged as an error, leaves networkData null, so the
            // response is built without data.
            if (httpResponse != null && !httpResponse.isError()) {
                networkData = (HaomaiAccessResult) httpResponse.data;
            }

            response = new ContentRequest<HaomaiAccessResult>(
                    reqId, networkData);

            // With no HTTP response at all, neither a status nor a message is set on the response.
            if (httpResponse != null) {
                response.setErrorCode(httpResponse.getStatus());
                response.setErrorMessage(httpResponse.getErrorMessage());
                if (networkData != null) {
                    response.setData(networkData);
                }
            }
        } else {
            response = new ContentRequest<HaomaiAccessResult>(
                    reqId, null);
            // 无网络
            response.setErrorCode(-10);
        }

        // Linking the request back lets message callbacks read its request type from the response.
        response.setRequest(request);

        return response;
    }
}
