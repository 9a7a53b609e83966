/*
 * Sends a stock-basic-info protobuf request and returns the NetworkResponse directly, with the
 * original request attached. It does not check the network, has no cache and does not translate
 * error codes.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.StockBasicInfoRequest;

import dalberen.pb.StockBasicInfo;

/**
 * 获取股票基本数据的task
 * 
 */
public final class StockBasicInfoTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        // The cast throws ClassCastException for any other request type.
        StockBasicInfoRequest computingRequestWrapper = (StockBasicInfoRequest) messageWrapper;
        ProtobufRequest<StockBasicInfo> protobufRequest = new ProtobufRequest<StockBasicInfo>(
                computingRequestWrapper.getCmd(), 1,
                computingRequestWrapper.getUrl(), StockBasicInfo.class,
                computingRequestWrapper.getBodyBytes());
        // The reply is returned as is, so error handling is left entirely to the receiver.
        NetworkResponse<StockBasicInfo> networkResponse = AdvertisementCacheEntry
                .sendRequest(protobufRequest);
        // Attaching the request lets the receiver match this reply to its query.
        networkResponse.setRequest(messageWrapper);
        return networkResponse;
    }
}
