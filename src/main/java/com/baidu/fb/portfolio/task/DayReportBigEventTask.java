/*
 * Sends a K-line style request as a protobuf request whose reply is decoded into
 * DayReportBigEvent. The NetworkResponse itself, not a wrapped copy, is returned as the result
 * message.
 */
package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.StockKLineRequest;

import dalberen.pb.DayReportBigEvent;

@TargetApi(8)
public final class DayReportBigEventTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        StockKLineRequest kLineRequest = (StockKLineRequest) request;
        ProtobufRequest<DayReportBigEvent> protobufRequest =
                new ProtobufRequest<>(kLineRequest.getRequestType(), 1, kLineRequest.getFullUrl(), DayReportBigEvent.class, kLineRequest.getBodyBytes());
        // The request is passed straight to AdvertisementCacheEntry.sendRequest; no network check
        // or cache lookup is done first.
        NetworkResponse response = AdvertisementCacheEntry.sendRequest(protobufRequest);
        // Links the reply back to the request that produced it. Its error code and data are left
        // exactly as the network layer set them.
        response.setRequest(kLineRequest);
        return response;
    }
}
