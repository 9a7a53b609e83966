/*
 * Reports a client startup log by wrapping the request's command and body bytes in a string
 * request to the log URL built for "saveclientstartuplog". The request is sent only when the
 * network check passes, and the send result is not read.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.StringRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.portfolio.request.MiscPortfolioRequest;

/**
 * 上报客户端启动日志的任务
 */
public final class ClientStartupLogTask implements MessageTask.TaskConfig {

    public ClientStartupLogTask() {
    }
    
    @Override
    public final ResponseMessage<?> execute(RequestMessage<?> request) {
    	MiscPortfolioRequest miscRequest = (MiscPortfolioRequest)request;
    	StringRequest sanRequest = new StringRequest(miscRequest.getCmd(), StatLogger.buildLogUrl("saveclientstartuplog"), miscRequest.getBodyBytes());
        if (NetUtil.isNetOk()) {
            AdvertisementCacheEntry.sendRequest(sanRequest);
        }
        // The caller always gets an empty ContentRequest tied to the original request, whether or
        // not anything was sent.
        ContentRequest<String> finalResponse = new ContentRequest<String>(miscRequest.getCmd(), null);
        finalResponse.setRequest(request);
        return finalResponse;
    }
}
