/*
 * Fetches stock report content with an optional cache-first step keyed by the built URL. At
 * priority 0, a cached copy is parsed and dispatched at once as a type-1 response. The network
 * request then runs anyway, and its result is returned. A successful network result overwrites the
 * cache under that URL. Returned error fields come from the body's errorNo and errorMsg when
 * present, otherwise from the transport response. Offline, the return carries -10 with any cached
 * content.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.MessageManager;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.d.WireHolder.ProtoParser;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.portfolio.request.StockReportContentRequest;

import dalberen.pb.StockReportContent;

public final class StockReportContentTask implements MessageTask.TaskConfig {
    public StockReportContentTask() {
    }

    @Override
    public final ResponseMessage<?> execute(RequestMessage<?> request) {
        StockReportContent content = null;
        StockReportContentRequest reportRequest = (StockReportContentRequest)request;
        String reportContentUrl = reportRequest.getBuiltUrl();
        // responseMessage is assigned again on both later branches, so the cached message
        // dispatched above is never the one returned.
        ContentRequest responseMessage = null;
        if (reportRequest.getPriority() == 0) {
            byte[] buffer = LoginHelper.getStringCache().getBytes(reportContentUrl);
            if (buffer != null) {
                try {
                    content = ProtoParser.parseFrom(buffer, StockReportContent.class);
                    responseMessage = new ContentRequest(reportRequest.getCmd(), content);
                    responseMessage.type = 1;
                    // reportRequest and request are the same object, so tagging with either gives
                    // the same result.
                    responseMessage.setRequest(reportRequest);
                    MessageManager.getInstance().dispatchResponse(responseMessage);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
        ProtobufRequest<StockReportContent> proto = new ProtobufRequest<StockReportContent>(reportRequest.getCmd(), 1, reportRequest.getFullUrl(), StockReportContent.class, reportRequest.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<StockReportContent> response = AdvertisementCacheEntry.sendRequest(proto);
            // A failed request keeps content from the cache step, so the returned message can hold
            // cached content alongside a network error.
            if (response != null && !response.hasError()) {
                content = (StockReportContent)response.data;
                CacheManager.getInstance().put(reportContentUrl, content);
            }
            responseMessage = new ContentRequest(reportRequest.getCmd(), content);
            if (response != null) {
                if (response.data != null) {
                    // errorNo is unboxed with intValue(), so a non-null body must carry errorNo.
                    responseMessage.setErrorCode(((StockReportContent)response.data).errorNo.intValue());
                    responseMessage.setErrorMsg(((StockReportContent)response.data).errorMsg);
                } else {
                    responseMessage.setErrorCode(response.getErrorCode());
                    responseMessage.setErrorMsg(response.getErrorMsg());
                }
            }
        } else {
            ContentRequest<StockReportContent> cache = new ContentRequest(reportRequest.getCmd(), content);
            cache.setErrorCode(-10);
            responseMessage = cache;
        }
        responseMessage.setRequest(request);
        return responseMessage;
    }
}
