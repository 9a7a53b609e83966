/*
 * Fetches the index-funds switch data over the network and wraps it in a ContentRequest. No cache
 * is read or written, and no result is dispatched through TaskManager2. With the network down it
 * returns error code -10 and no data.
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
import com.baidu.fb.portfolio.request.IndexFundsSwitchRequest;

import dalberen.pb.IndexFundsSwitch;

public final class IndexFundsSwitchTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        ContentRequest<IndexFundsSwitch> contentRequest = null;
        IndexFundsSwitchRequest switchRequest = (IndexFundsSwitchRequest) request;
        ProtobufRequest<IndexFundsSwitch> protobufRequest =
                new ProtobufRequest<>(switchRequest.getRequestType(), 1, switchRequest.getFullUrl(), IndexFundsSwitch.class, switchRequest.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse netResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            IndexFundsSwitch switchInfo = null;
            // Data is kept only for a non-null, non-error response; otherwise the result carries
            // null data.
            if ((netResponse != null) && !netResponse.isError()) {
                switchInfo = (IndexFundsSwitch) netResponse.data;
            }
            contentRequest = new ContentRequest<>(switchRequest.getRequestType(), switchInfo);
            // When the reply has a decoded body, the code and message come from the body's errorNo
            // and errorMsg, replacing the transport values. Otherwise the transport code and
            // message are used.
            if (netResponse.data == null) {
                contentRequest.setErrorCode(netResponse.getErrorCode());
                contentRequest.setErrorMsg(netResponse.getErrorMsg());
            } else {
                contentRequest.setErrorCode(((IndexFundsSwitch) netResponse.data).errorNo);
                contentRequest.setErrorMsg(((IndexFundsSwitch) netResponse.data).errorMsg);
            }
        } else {
            // The offline result never touches the network layer; its only information is the -10
            // code.
            contentRequest = new ContentRequest<>(switchRequest.getRequestType(), null);
            // 无网络
            contentRequest.setErrorCode(-10);
        }

        // Runs on both paths, so the result is always linked to its request.
        contentRequest.setRequest(request);
        return contentRequest;
    }
}
