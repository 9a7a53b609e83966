/*
 * Sends a stock-funds protobuf request and returns the resulting NetworkResponse with the original
 * request attached. There is no network check, no cache and no error mapping, so receivers read
 * the reply's fields directly.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.StockFundsRequest;

import dalberen.pb.StockFunds;

/**
 * 获取股票资金面数据的task
 */
public final class StockFundsTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        // Any other request type fails this cast with ClassCastException.
        StockFundsRequest computingRequestWrapper = (StockFundsRequest) messageWrapper;
        ProtobufRequest<StockFunds> protobufRequest = new ProtobufRequest<StockFunds>(
                computingRequestWrapper.getCmd(), 1,
                computingRequestWrapper.getUrl(), StockFunds.class,
                computingRequestWrapper.getBodyBytes());
        // The reply is returned directly as the response message, without being wrapped.
        NetworkResponse<StockFunds> networkResponse = AdvertisementCacheEntry
                .sendRequest(protobufRequest);
        // Attaching the request lets the receiver pair this reply with the query that produced it.
        networkResponse.setRequest(messageWrapper);
        return networkResponse;
    }
}
