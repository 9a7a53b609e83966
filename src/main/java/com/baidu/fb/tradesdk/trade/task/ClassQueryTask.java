/*
 * A generic message task that posts a query request's body to its URL with a short timeout. It
 * wraps the reply, parsed by GsonRequest into the class given at construction, in a ContentRequest
 * linked back to the request.
 */
package com.baidu.fb.tradesdk.trade.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.tradesdk.trade.request.ClassQueryRequest;

public final class ClassQueryTask<T> implements MessageTask.TaskConfig {

    private Class<T> responseClass;

    /**
     * 构造函数
     *
     * @param ctx
     *            当前任务传入环境信息
     */
    public ClassQueryTask(Context ctx, Class<T> reponseClass) {
        ctx.getApplicationContext();
        this.responseClass = reponseClass;
    }

    @Override
    public final ResponseMessage<?> run(Request2<?> req) {
        // Any request that is not a ClassQueryRequest throws ClassCastException here.
        ClassQueryRequest request = (ClassQueryRequest) req;
        int msgWhat = request.getCmd();
        GsonRequest<T> httpRequest = new GsonRequest<T>(msgWhat, 1, request.getUrl(), responseClass, request.getBodyBytes());
        httpRequest.setShortTimeout();

        ContentRequest<T> httpResponse = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse netRep = AdvertisementCacheEntry.sendSecureRequest(httpRequest, null, null, true);
            // A missing reply or one flagged with an error yields a null payload, but the reply's
            // error code and message are still copied so callers can tell the failure apart.
            T response = (netRep == null || netRep.hasError()) ? null : (T) netRep.data;
            httpResponse = new ContentRequest<T>(msgWhat, response);

            if (netRep != null) {
                httpResponse.setErrorCode(netRep.getErrorCode());
                httpResponse.setErrorMessage(netRep.getErrorMessage());
            }
        } else {
            httpResponse = new ContentRequest<T>(msgWhat, null);
            // With no network nothing is sent; the payload is null and the error code is -10.
            httpResponse.setErrorCode(-10);
        }

        httpResponse.setRequest(request);
        return httpResponse;
    }

}
