/*
 * Runs a stock-comparison request and wraps the result in a ContentRequest for the message
 * framework. It casts the message to CompareRequest, sends a protobuf request to the request's
 * full URL when the network is up, and copies error details and the decoded StockCompare into the
 * reply.
 */
package com.baidu.fb.contrast.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.contrast.request.CompareRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.StockCompare;

/**
 * 股票对比任务
 */

public final class CompareTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> execute(Request2<?> requestMsg) {
        // A message of any other type fails with a ClassCastException here.
        CompareRequest<?> request = (CompareRequest<?>) requestMsg;
        ContentRequest<StockCompare> msg = new ContentRequest<StockCompare>(request.getCmd());
        msg.setRequestMessage(requestMsg);
        if (NetUtil.isNetOk()) {
            ProtobufRequest<StockCompare> protoRequest =
                    new ProtobufRequest<StockCompare>(request.getCmd(), request.getFullUrl(), StockCompare.class);
            NetworkResponse<StockCompare> responseWrap = AdvertisementCacheEntry.sendRequest(protoRequest);
            if (responseWrap != null) {
                // The transport error is recorded first. It is replaced below by the server's own
                // errorNo and errorMsg only when the call succeeded and a body was decoded.
                msg.setErrorCode(responseWrap.getErrorCode());
                msg.setErrorMessage(responseWrap.getErrorMessage());
                StockCompare response = responseWrap.data;
                if (!responseWrap.hasError()) {
                    if (response != null) {
                        msg.setErrorCode(response.errorNo);
                        msg.setErrorMessage(response.errorMsg);
                        // The type 2 marker and the data are set only on a successful, non-empty
                        // response. A null responseWrap leaves the reply with no error code and no
                        // data.
                        msg.type = 2;
                        msg.setData(response);
                    }

                }
            }
        } else {
            // The offline reply is a fresh object, so it does not carry the request message set
            // above. Its only error code is -10.
            msg = new ContentRequest<StockCompare>(request.getCmd());
            msg.setErrorCode(-10);
        }
        return msg;
    }
}
