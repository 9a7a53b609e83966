/*
 * Sends a K-line request as a protobuf request decoded into KlineList and returns the
 * NetworkResponse directly. It never returns null: a missing response is replaced by an empty one.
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

import dalberen.pb.KlineList;

@TargetApi(8)
public final class KlineListTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        StockKLineRequest kLineRequest = (StockKLineRequest) request;
        ProtobufRequest<KlineList> protobufRequest =
                new ProtobufRequest<>(kLineRequest.getRequestType(), 1, kLineRequest.getFullUrl(), KlineList.class, kLineRequest.getBodyBytes());
        // No network-state check is made here; connectivity problems show up only through the
        // response.
        NetworkResponse response = AdvertisementCacheEntry.sendRequest(protobufRequest);

        // A null response is replaced by a NetworkResponse built with 0 and two nulls. setRequest
        // below then always has an object, and the caller gets a result with null data.
        if (response == null) {
            response = new NetworkResponse<>(0, null, null);
        }
        response.setRequest(request);
        return response;
    }
}
