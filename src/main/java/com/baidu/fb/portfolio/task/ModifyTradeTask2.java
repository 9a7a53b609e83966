/*
 * Sends a trade-modification request and reports the outcome as a ContentRequest holding a
 * ModifyTradeResponse. It checks the network first, with -10 meaning no connection. For a
 * successful reply, the reply body's own errorNo and errorMsg become the final error fields, and
 * the result is marked type 2. Nothing is cached.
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
import com.baidu.fb.portfolio.request.DelTradeRequest;

import dalberen.pb.ModifyTradeResponse;

public final class ModifyTradeTask2 implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        ContentRequest<ModifyTradeResponse> contentRequest = null;
        DelTradeRequest delTradeRequest = (DelTradeRequest) request;
        contentRequest = new ContentRequest<>(delTradeRequest.getRequestType());
        // The request link is set once, before the branch.
        contentRequest.setRequest(delTradeRequest);

        if (NetUtil.isNetOk()) {
            // This uses the three-argument ProtobufRequest constructor, which passes no body
            // bytes.
            NetworkResponse response =
                    AdvertisementCacheEntry.sendRequest(new ProtobufRequest<>(delTradeRequest.getRequestType(), delTradeRequest.getFullUrl(),
                            ModifyTradeResponse.class));
            // A null response leaves the result with no data; no error code is set on it here.
            if (response != null) {
                ModifyTradeResponse accountInfo = (ModifyTradeResponse) response.data;
                // The transport code and message are set first. For a non-error reply with a body,
                // they are then replaced by the body's errorNo and errorMsg, and the body becomes
                // the data.
                contentRequest.setErrorCode(response.getErrorCode());
                contentRequest.setErrorMsg(response.getErrorMsg());
                if (!response.isError() && (accountInfo != null)) {
                    contentRequest.setErrorCode(accountInfo.errorNo);
                    contentRequest.setErrorMsg(accountInfo.errorMsg);
                    // 2: 数据来自网络
                    contentRequest.type = 2;
                    contentRequest.setData(accountInfo);
                }
            }
        } else {
            // A fresh result replaces the one built above.
            contentRequest = new ContentRequest<>(delTradeRequest.getRequestType());
            // 无网络
            contentRequest.setErrorCode(-10);
        }

        return contentRequest;
    }

}
