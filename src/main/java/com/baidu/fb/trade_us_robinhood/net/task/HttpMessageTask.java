/*
 * Task config that runs a UrlEncodedRequest. process reads the request's full URL, type and body
 * bytes, sends a GsonRequest with a short timeout, and waits for its NetworkResponse, whose data
 * is parsed into responseClass. It returns a ContentRequest carrying the type, the parsed data,
 * the result code, the error message and the original message. When the network is down nothing is
 * sent, and the reply has code -10 and null content.
 */
package com.baidu.fb.trade_us_robinhood.net.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_us_robinhood.net.request.UrlEncodedRequest;

/**
 * 使用Request的消息的任务配置
 *
 * @param <T> 请求返回类型 
 */
public final class HttpMessageTask<T> implements MessageTask.TaskConfig {

    private Class<T> responseClass;
    
    public HttpMessageTask(Context context, Class<T> responseClass) {
        context = context.getApplicationContext();
        this.responseClass = responseClass;
    }
    
    @Override
    public ResponseMessage<?> process(Request2<?> message) {
        ContentRequest<?> response = null;
        Object content = null;
        // These casts require every message to be a UrlEncodedRequest, and fullUrl should already
        // have been built by prepareUrl.
        String fullUrl = ((UrlEncodedRequest) message).getFullUrl();
        int requestCode = ((UrlEncodedRequest) message).getType();

        GsonRequest<T> request = new GsonRequest<T>(
                requestCode,
                1,
                fullUrl, responseClass, ((UrlEncodedRequest) message).getBodyBytes());
        request.setShortTimeout();
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse =
                    AdvertisementCacheEntry.sendRequest(request);
            // Content stays null when the response is null or failed. Code and error message are
            // still copied whenever a response exists, so a failure still reports its code.
            if (networkResponse != null && !networkResponse.isFailed()) {
                // 仅当成功时才解析
                content = networkResponse.data;
            }
            response = new ContentRequest<>(requestCode, content);
            if (networkResponse != null) {
                response.setCode(networkResponse.getCode());
                response.setErrorMsg(networkResponse.getErrorMsg());
            }
        } else {
            response = new ContentRequest<>(requestCode, content);
            // -10 marks the no-network case. No request is sent and content is null.
            response.setCode(-10);
        }
        // Set on both paths, so every reply carries the request that produced it.
        response.setMessage(message);

        return response;
    }
}
