/*
 * Runs a StatRequest the same way the cloud push handler does: posts the signed body to the
 * request's full URL, expects a PushStatResult, and returns the network response directly, with
 * errors collapsed to code -1.
 */
package com.baidu.fb.push.handler;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.push.PushStatResult;
import com.baidu.fb.push.request.StatRequest;

/**
 * 请求类型 2008005 的任务
 */
public final class StatHandler implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(final Request2<?> request) {
        // The cast throws ClassCastException if the task gets anything other than a StatRequest,
        // whose constructor sets this handler as its task config.
        StatRequest req = (StatRequest) request;
        NetworkResponse resMsg = AdvertisementCacheEntry.sendRequest(new GsonRequest<PushStatResult>(req.getCmd(), 1,
                req.getFullUrl(), PushStatResult.class, req.getBodyBytes()));
        if (!resMsg.hasError()) {
            resMsg.data = (PushStatResult) resMsg.data;
        } else {
            resMsg.setErrorCode(-1);
        }

        return resMsg;
    }
}
