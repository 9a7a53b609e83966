/*
 * Loads the full text of a stock announcement in two stages. At priority 0, bytes cached under the
 * built URL are parsed into StockNoticeContent and handed to TaskManager2.addTask as a type 1
 * ContentRequest. The network request follows. A non-error response replaces the cached content
 * and is stored in CacheManager under the same URL. The returned message holds the fresh or cached
 * content, with error fields from the payload or the transport, or -10 when offline.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.StockNoticeContentRequest;
import com.squareup.wire.Message;

import dalberen.pb.StockNoticeContent;

/**
 * <p>股票相关公告全文</p>
 */
public final class StockNoticeContentTask implements MessageTask.TaskConfig {
    @SuppressWarnings("unchecked")
    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        StockNoticeContentRequest req = (StockNoticeContentRequest) request;
        String url = req.getBuiltUrl();
        StockNoticeContent cache = null;
        // Only priority 0 reads cached bytes; at any other priority cache stays null and no early
        // message is sent.
        if (req.getPriority() == 0) {
            byte[] buffer = LoginHelper.getStringCache().getBytes(url);

            if (buffer != null) {
                try {
                    Message protoMsg = WireHolder.ProtoParser.parseFrom(buffer, StockNoticeContent.class);
                    cache = (StockNoticeContent) protoMsg;
                    ContentRequest cacheMessage = new ContentRequest(req.getRequestId(), cache);
                    cacheMessage.type = 1;
                    cacheMessage.setOriginalRequest(request);
                    TaskManager2.getInstance().addTask(cacheMessage);
                } catch (Exception e) {
                    // A bad cache buffer is only logged; cache remains null and the network
                    // request still runs.
                    LogUtils.logException(e);
                }

            }
        }

        ProtobufRequest protoRequest = new ProtobufRequest(req.getRequestId(), 1,
                req.getFullUrl(), StockNoticeContent.class, req.getBodyBytes());
        ContentRequest<StockNoticeContent> message = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse = AdvertisementCacheEntry
                    .sendRequest(protoRequest);
            // 请求失败时沿用缓存数据
            StockNoticeContent data = cache;
            // On a null or error response, the result stays the cached content. Only a successful
            // response overwrites it and rewrites the cache entry for this URL.
            if (networkResponse != null && !networkResponse.isError()) {
                data = (StockNoticeContent) networkResponse.data;
                CacheManager.getInstance().put(
                        url, data);
            }

            message = new ContentRequest<StockNoticeContent>(req.getRequestId(), data);
            if (networkResponse != null) {
                // When a payload was parsed, its errorNo and errorMsg are reported, even for a
                // flagged error; otherwise the transport's code and message are used.
                if (networkResponse.data != null) {
                    message.setErrorCode(((StockNoticeContent) networkResponse.data).errorNo);
                    message.setErrorMsg(((StockNoticeContent) networkResponse.data).errorMsg);
                } else {
                    message.setErrorCode(networkResponse.getErrorCode());
                    message.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            // With no network, the cached content, or null, is returned under error code -10.
            message = new ContentRequest<StockNoticeContent>(req.getRequestId(), cache);
            message.setErrorCode(-10);
        }

        message.setOriginalRequest(request);
        return message;
    }

}
