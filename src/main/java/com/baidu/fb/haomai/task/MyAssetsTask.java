/*
 * Runs a MyAssetsRequest. A GsonRequest that parses HaomaiResult is sent only when the network is
 * available. The reply becomes a ContentRequest tagged with the request's type and linked back to
 * the request. Offline, nothing is sent and the response gets null data and error code -10.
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
import com.baidu.fb.haomai.request.MyAssetsRequest;
import com.baidu.fb.net.response.ContentRequest;

/**
 *
 * myassets
 */
public final class MyAssetsTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> runTask(Request2<?> request2) {
        ContentRequest<HaomaiResult> response;
        MyAssetsRequest<?> request = (MyAssetsRequest<?>) request2;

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
            // Parsed data is taken only from a non-null, non-error response; anything else leaves
            // it null.
            if (httpResponse != null && !httpResponse.isError()) {
                networkData = (HaomaiResult) httpResponse.data;
            }

            response = new ContentRequest<HaomaiResult>(
                    reqId, networkData);

            if (httpResponse != null) {
                // The HTTP status becomes the error code on success as well, so callers must read
                // both the code and the data.
                response.setErrorCode(httpResponse.getStatus());
                response.setErrorMessage(httpResponse.getErrorMessage());
                // setData runs only when the HaomaiResult has a non-null data string; otherwise
                // the response keeps only what its constructor received.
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
