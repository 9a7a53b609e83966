/*
 * Runs a CloudPushRequest as a JSON HTTP call that parses into PushStatResult. The outcome goes
 * into a new ContentRequest, so the caller gets the error code and the parsed result on one
 * response object instead of the raw NetworkResponse.
 */
package com.baidu.fb.push.handler;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.push.PushStatResult;
import com.baidu.fb.push.request.CloudPushRequest;

/**
 * 请求类型 2008004 的任务
 */
public final class CloudPushAsyncHandler implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(final Request2<?> request) {
        // The cast throws ClassCastException for any other request type; the CloudPushRequest
        // constructor for type 2008004 installs this handler.
        CloudPushRequest req = (CloudPushRequest) request;
        HttpRequest gsonReq = new GsonRequest<PushStatResult>(req.getCmd(), 1,
                req.getFullUrl(), PushStatResult.class, req.getBodyBytes());
        NetworkResponse resMsg = AdvertisementCacheEntry.sendRequest(gsonReq);

        ContentRequest<PushStatResult> response = new ContentRequest<>(gsonReq.getCmd());
        // On failure both the raw response and the returned wrapper are marked -1, so they agree;
        // on success the wrapper gets 0 and the parsed result.
        if (!resMsg.hasError()) {
            PushStatResult result = (PushStatResult) resMsg.data;
            resMsg.data = result;
            response.setErrorCode(0);
            response.setData(result);
        } else {
            resMsg.setErrorCode(-1);
            response.setErrorCode(-1);
        }

        return response;
    }
}
