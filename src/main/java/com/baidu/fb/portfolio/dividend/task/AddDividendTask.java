/*
 * Runs an AddDividendRequest by building a protobuf request from its base URL, full URL and body
 * bytes. When the network is up it sends the request and wraps the decoded ModifyTradeResponse,
 * with an error number and message, in a ContentRequest. With no network nothing is sent: the
 * result has null content and error -10.
 */
package com.baidu.fb.portfolio.dividend.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.dividend.request.AddDividendRequest;

import dalberen.pb.ModifyTradeResponse;

/**
 * 新增分红送配请求后台task
 *
 */
public final class AddDividendTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> process(final Request2<?> request) {
        AddDividendRequest req = (AddDividendRequest) request;
        ProtobufRequest protobufRequest = new ProtobufRequest<ModifyTradeResponse>(req.getBaseUrl(),
                1, req.getFullUrl(), ModifyTradeResponse.class, req.getBodyBytes());

        ContentRequest<ModifyTradeResponse> contentRequest;
        if (NetUtil.isNetOk()) {
            NetworkResponse response = AdvertisementCacheEntry.sendRequest(protobufRequest);
            ModifyTradeResponse responseContent = null;
            // Content is kept only when the response exists and reports no error; otherwise the
            // ContentRequest holds null.
            if (response != null && !response.hasError()) {
                responseContent = (ModifyTradeResponse) response.data;
            }
            contentRequest = new ContentRequest(req.getBaseUrl(), responseContent);
            if (response != null) {
                // Error fields in a decoded body win over the transport's error number and
                // message. A null response leaves both unset.
                if (response.data != null) {
                    contentRequest.setErrorNo(((ModifyTradeResponse) response.data).errorNo.intValue());
                    contentRequest.setErrorMsg(((ModifyTradeResponse) response.data).errorMsg);
                } else {
                    contentRequest.setErrorNo(response.getErrorNo());
                    contentRequest.setErrorMsg(response.getErrorMsg());
                }
            }
        } else {
            contentRequest = new ContentRequest(req.getBaseUrl(), null);
            contentRequest.setErrorNo(-10);
        }
        // The original request is attached in both the online and the offline branch.
        contentRequest.setRequest(request);
        return contentRequest;
    }

}
