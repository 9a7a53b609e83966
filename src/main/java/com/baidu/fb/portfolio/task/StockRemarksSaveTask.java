/*
 * Saves stock remarks by sending a protobuf request decoded into StockRemarksSave, and wraps the
 * outcome in a ContentRequest. It checks the network first, with -10 meaning no connection. The
 * final error code comes from the reply body when there is one, otherwise from the transport.
 * Nothing is cached.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.MyStockRemarksSaveRequest;

import dalberen.pb.StockRemarksSave;

public final class StockRemarksSaveTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        ContentRequest<StockRemarksSave> contentRequest = null;
        MyStockRemarksSaveRequest remarksRequest = (MyStockRemarksSaveRequest) request;
        ProtobufRequest<StockRemarksSave> protobufRequest =
                new ProtobufRequest<>(remarksRequest.getRequestType(), 1, remarksRequest.getFullUrl(), StockRemarksSave.class, remarksRequest.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse response = AdvertisementCacheEntry.sendRequest(protobufRequest);
            StockRemarksSave stocksInfo = null;
            // Data is kept only when the response exists and is not an error; otherwise the
            // result's data is null.
            if (response != null && !response.isError()) {
                stocksInfo = (StockRemarksSave) response.data;
            }

            contentRequest = new ContentRequest<>(remarksRequest.getRequestType(), stocksInfo);
            // A decoded body supplies errorNo and errorMsg, replacing the transport values.
            // Without a body, the transport code and message are used.
            if (response.data == null) {
                contentRequest.setErrorCode(response.getErrorCode());
                contentRequest.setErrorMsg(response.getErrorMsg());
            } else {
                contentRequest.setErrorCode(((StockRemarksSave) response.data).errorNo);
                contentRequest.setErrorMsg(((StockRemarksSave) response.data).errorMsg);
            }

        } else {
            // Offline, the result has null data and code -10, and the request is never sent.
            contentRequest = new ContentRequest<>(remarksRequest.getRequestType(), null);
            // 无网络
            contentRequest.setErrorCode(-10);
        }

        // Runs on both paths, so every returned result is linked to its request.
        contentRequest.setRequest(request);
        return contentRequest;
    }
}
