/*
 * Runs a stock search request and wraps the result for the message framework. When the network is
 * up, it sends the request body to the full URL as a protobuf request decoded into StockQuery. It
 * prefers the server's error fields, or else uses the transport's, and attaches the original
 * request in every case.
 */
package com.baidu.fb.contrast.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.contrast.request.SearchRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.StockQuery;

/**
 * 搜索
 */
public final class SearchTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> execute(Request2<?> requestMsg) {
        // A message of any other type fails with a ClassCastException here.
        SearchRequest<?> request = (SearchRequest<?>) requestMsg;
        ContentRequest<StockQuery> msg = null;
        if (NetUtil.isNetOk()) {
            ProtobufRequest<StockQuery> protoRequest =
                    new ProtobufRequest<StockQuery>(request.getCmd(), 1, request.getFullUrl(),
                            StockQuery.class, request.getBodyBytes());
            NetworkResponse<StockQuery> responseWrap = AdvertisementCacheEntry.sendRequest(protoRequest);
            // responseWrap may be null on a transport failure, so its data is read only when
            // present.
            msg = new ContentRequest<StockQuery>(request.getCmd(),
                    responseWrap != null ? responseWrap.data : null);
            // When a body was decoded, its errorNo and errorMsg win. Otherwise the transport's own
            // error code and message are used. A null responseWrap leaves both unset.
            if (responseWrap != null) {
                if (null != responseWrap.data) {
                    msg.setErrorCode(responseWrap.data.errorNo);
                    msg.setErrorMessage(responseWrap.data.errorMsg);
                } else {
                    msg.setErrorCode(responseWrap.getErrorCode());
                    msg.setErrorMessage(responseWrap.getErrorMessage());
                }
            }
        } else {
            // Offline replies carry no data and the error code -10.
            msg = new ContentRequest<StockQuery>(request.getCmd(), null);
            msg.setErrorCode(-10);
        }
        // This is set after both branches, so offline replies also link back to the request.
        msg.setRequestMessage(requestMsg);
        return msg;
    }

}
