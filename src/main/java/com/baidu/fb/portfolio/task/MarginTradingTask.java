/*
 * Loads margin-trading data in two stages. At priority 0, bytes cached under the built URL are
 * parsed into MarginTradingList and handed to TaskManager2.addTask as a type 1 ContentRequest
 * before the network call. A non-error network response then replaces the cached list and is saved
 * to CacheManager under the same URL. The returned message carries the fresh or cached list, with
 * error fields from the payload or transport, or -10 when offline.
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
import com.baidu.fb.portfolio.request.MarginTradingRequest;
import com.squareup.wire.Message;

import dalberen.pb.MarginTradingList;

/**
 * <p>融资融券</p>
 */
public final class MarginTradingTask implements MessageTask.TaskConfig {
    @SuppressWarnings("unchecked")
    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        MarginTradingRequest req = (MarginTradingRequest) request;
        String url = req.getBuiltUrl();
        MarginTradingList cache = null;
        // Cache lookup happens only when priority is 0; at other priorities there is no early
        // message and no cached fallback.
        if (req.getPriority() == 0) {
            byte[] buffer = LoginHelper.getStringCache().getBytes(url);

            if (buffer != null) {
                try {
                    Message protoMsg = WireHolder.ProtoParser.parseFrom(buffer, MarginTradingList.class);
                    cache = (MarginTradingList) protoMsg;
                    ContentRequest cacheMessage = new ContentRequest(req.getRequestId(), cache);
                    cacheMessage.type = 1;
                    cacheMessage.setOriginalRequest(request);
                    TaskManager2.getInstance().addTask(cacheMessage);
                } catch (Exception e) {
                    // If parsing fails, the exception is logged, cache stays null and execution
                    // continues to the network request.
                    LogUtils.logException(e);
                }

            }
        }

        ProtobufRequest protoRequest = new ProtobufRequest(req.getRequestId(), 1,
                req.getFullUrl(), MarginTradingList.class, req.getBodyBytes());
        ContentRequest<MarginTradingList> message = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse = AdvertisementCacheEntry
                    .sendRequest(protoRequest);
            // 请求失败时沿用缓存数据
            MarginTradingList data = cache;
            // A null or error response leaves the cached list as the result. A successful one
            // replaces it and refreshes the URL-keyed cache entry.
            if (networkResponse != null && !networkResponse.isError()) {
                data = (MarginTradingList) networkResponse.data;
                CacheManager.getInstance().put(
                        url, data);
            }

            message = new ContentRequest<MarginTradingList>(req.getRequestId(), data);
            if (networkResponse != null) {
                // The payload's own errorNo and errorMsg take precedence whenever a payload
                // exists; otherwise the transport's error code and message fill in.
                if (networkResponse.data != null) {
                    message.setErrorCode(((MarginTradingList) networkResponse.data).errorNo);
                    message.setErrorMsg(((MarginTradingList) networkResponse.data).errorMsg);
                } else {
                    message.setErrorCode(networkResponse.getErrorCode());
                    message.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            // Offline, the message returns the cached list, which is null when nothing was read,
            // with error code -10.
            message = new ContentRequest<MarginTradingList>(req.getRequestId(), cache);
            message.setErrorCode(-10);
        }

        message.setOriginalRequest(request);
        return message;
    }

}
