/*
 * Fetches a stock's timeline as a protobuf request decoded into StockTimeline and returns the
 * NetworkResponse directly. A missing response is replaced by an empty one, so the caller never
 * receives null.
 */
package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.StockTimelineRequest;

import dalberen.pb.StockTimeline;

@TargetApi(8)
public final class StockTimelineTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        StockTimelineRequest timelineRequest = (StockTimelineRequest) request;

        ProtobufRequest<StockTimeline> protobufRequest =
                new ProtobufRequest<>(timelineRequest.getRequestType(), 1, timelineRequest.getFullUrl(), StockTimeline.class, timelineRequest.getBodyBytes());
        // The call is made without first checking network state, and no cache is read or written.
        NetworkResponse response = AdvertisementCacheEntry.sendRequest(protobufRequest);

        // A null response becomes a NetworkResponse built with 0 and two nulls, so setRequest
        // below always has an object to act on.
        if (response == null) {
            response = new NetworkResponse<>(0, null, null);
        }

        response.setRequest(request);
        return response;
    }
}
