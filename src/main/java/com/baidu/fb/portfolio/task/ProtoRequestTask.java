/*
 * Sends a request of the EventListRequest type and parses the reply into whatever Wire message
 * class was given at construction. This lets one task class serve several message types. There is
 * no network check and no caching, and the raw NetworkResponse itself is returned.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.EventListRequest;
import com.squareup.wire.Message;

public final class ProtoRequestTask<T extends Message> implements MessageTask.TaskConfig {
    /**
     * Selects the class the reply bytes are parsed into; it is fixed for the life of the task.
     */
    private Class<T> messageClass;

    public ProtoRequestTask(Class<T> messageClass) {
        this.messageClass = messageClass;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        // Any request type other than EventListRequest fails this cast.
        EventListRequest requestMessage = (EventListRequest) messageWrapper;
        ProtobufRequest<T> protobufRequest = new ProtobufRequest<T>(requestMessage.getCmd(), 1, requestMessage.getUrl(), messageClass, requestMessage.getBodyBytes());
        NetworkResponse<T> response = AdvertisementCacheEntry.sendRequest(protobufRequest);

        // The reply is returned as the response message after being tied back to its request.
        response.setRequest(messageWrapper); //设置对应的请求
        return response;
    }
}
