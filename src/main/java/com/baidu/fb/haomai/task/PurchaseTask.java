/*
 * Runs a PurchaseRequest. It builds a GsonRequest for HaomaiResult from the request's URL and body
 * and sends it if the network is up. The result is returned as a ContentRequest with the request's
 * type as id and the request attached. When offline, it skips the send and returns null data with
 * error code -10.
 */
package com.baidu.fb.haomai.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.haomai.data.HaomaiResult;
import com.baidu.fb.haomai.request.PurchaseRequest;
import com.baidu.fb.net.response.ContentRequest;

/**
 *
 * purchase
 */
public final class PurchaseTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> runTask(Request2<?> request2) {
        ContentRequest<HaomaiResult> response;

        // The cast ties this config to PurchaseRequest; running it for another request class
        // throws ClassCastException.
        PurchaseRequest<?> request = (PurchaseRequest<?>) request2;

        int reqId = request.getRequestType();

        GsonRequest<HaomaiResult> gsonRequest;
        gsonRequest = new GsonRequest<HaomaiResult>(
                reqId,
                1,
                request.getFullUrl(),
                HaomaiResult.class,
                request.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse httpResponse = AdvertisementCacheEntry
                    .sendSecureRequest(gsonRequest, null, "client.example", true);
            HaomaiResult networkData = null;
            // networkData stays null unless a response arrived and was not flagged as an error.
            if (httpResponse != null && !httpResponse.isError()) {
                networkData = (HaomaiResult) httpResponse.data;
            }

            response = new ContentRequest<HaomaiResult>(
                    reqId, networkData);

            if (httpResponse != null) {
                // Status and message are copied whenever a response exists, whether or not it
                // parsed.
                response.setErrorCode(httpResponse.getStatus());
                response.setErrorMessage(httpResponse.getErrorMessage());
                // A reply whose data string is null is not passed to setData, beyond what the
                // constructor already received.
                if (networkData != null && networkData.data != null) {
                    response.setData(networkData);
                }
            }
        } else {
            response = new ContentRequest<HaomaiResult>(
                    reqId, null);
            // 无网络
            response.setErrorCode(-10);
        }

        response.setRequest(request);

        return response;
    }
}
