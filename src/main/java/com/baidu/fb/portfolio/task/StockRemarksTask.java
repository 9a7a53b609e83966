/*
 * Fetches a stock's remark details over the network only, with no cache read or write. Online, a
 * non-error response supplies the data, and error fields come from the payload when present or
 * from the transport otherwise. Offline, the message has null data and code -10. The original
 * request is attached in both cases.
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
import com.baidu.fb.portfolio.request.StockRemarksGetRequest;

import dalberen.pb.StockRemarksGet;

/**
 * <p>个股备注详情</p>
 */
public final class StockRemarksTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        StockRemarksGetRequest req = (StockRemarksGetRequest) request;

        ProtobufRequest protoRequest = new ProtobufRequest(req.getRequestId(), 1,
                req.getFullUrl(), StockRemarksGet.class, req.getBodyBytes());
        ContentRequest<StockRemarksGet> message = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse = AdvertisementCacheEntry
                    .sendRequest(protoRequest);
            StockRemarksGet data = null;
            // An error response leaves data null even if a payload was parsed, though that
            // payload's errorNo and errorMsg are still reported below.
            if (networkResponse != null && !networkResponse.isError()) {
                data = (StockRemarksGet) networkResponse.data;
            }

            message = new ContentRequest<StockRemarksGet>(req.getRequestId(), data);
            // A null response leaves the error fields unset, so the message carries null data with
            // no error code.
            if (networkResponse != null) {
                if (networkResponse.data == null) {
                    message.setErrorCode(networkResponse.getErrorCode());
                    message.setErrorMsg(networkResponse.getErrorMsg());
                } else {
                    message.setErrorCode(((StockRemarksGet) networkResponse.data).errorNo);
                    message.setErrorMsg(((StockRemarksGet) networkResponse.data).errorMsg);
                }
            }
        } else {
            // Offline, no request is sent at all; the -10 code is the only signal the caller gets.
            message = new ContentRequest<StockRemarksGet>(req.getRequestId(), null);
            message.setErrorCode(-10);
        }

        message.setOriginalRequest(request);
        return message;
    }

}
