/*
 * Sends the batched my-stocks request as a protobuf request decoded into MystockResponse. It
 * returns the NetworkResponse itself. When a body is present, the error fields are rewritten from
 * the body, so callers read the server's own code rather than the transport's.
 */
package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.MyStockBatch;

import dalberen.pb.MystockResponse;

/**
 * 我的自选股
 */
@TargetApi(8)
public final class MystockTask implements MessageTask.TaskConfig {

    public MystockTask() {
    }

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        MyStockBatch batch = (MyStockBatch) request;
        ProtobufRequest<MystockResponse> protobufRequest = new ProtobufRequest<>(batch.getRequestType(), 1, batch.getFullUrl(),
                MystockResponse.class, batch.getBodyBytes());
        // No network-state check or cache read precedes the call.
        NetworkResponse response = AdvertisementCacheEntry.sendRequest(protobufRequest);
        response.setRequest(request);
        // With a decoded body, its errorNo and errorMsg replace the response's own code and
        // message. Without a body, the existing values are written back unchanged.
        if (response.data == null) {
            response.setErrorCode(response.getErrorCode());
            response.setErrorMsg(response.getErrorMsg());
        } else {
            response.setErrorCode(((MystockResponse) response.data).errorNo);
            response.setErrorMsg(((MystockResponse) response.data).errorMsg);
        }
        return response;
    }
}
