/*
 * Sends a save-user-switch request as a protobuf request decoded into OperationResult. The raw
 * NetworkResponse is returned with the original request attached.
 */
package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.SaveUserSwitchRequest;

import dalberen.pb.OperationResult;

@TargetApi(8)
public final class OperationResultTask implements MessageTask.TaskConfig {

    public OperationResultTask() {
    }

    @Override
    public ResponseMessage<?> process(Request2<?> request) {

        SaveUserSwitchRequest switchRequest = (SaveUserSwitchRequest) request;
        ProtobufRequest<OperationResult> protobufRequest =
                new ProtobufRequest<>(switchRequest.getRequestType(), 1, switchRequest.getFullUrl(),
                        OperationResult.class,
                        switchRequest.getBodyBytes());
        // Neither the network state nor any cache is checked. The response's error code and data
        // pass through exactly as the network layer produced them.
        NetworkResponse response = AdvertisementCacheEntry.sendRequest(protobufRequest);
        response.setRequest(request);
        return response;
    }
}
