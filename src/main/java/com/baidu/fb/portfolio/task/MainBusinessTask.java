/*
 * Loads main-business data in two stages. When the request's priority is 0, bytes saved under the
 * built URL are parsed into MainBusinessList and passed to TaskManager2.addTask as a type 1
 * ContentRequest. The network request is made afterwards. A non-error response replaces the cached
 * value and is put into CacheManager under the same URL. The returned message holds the fresh or
 * cached list, with error fields from the payload or the transport, or -10 when the network is
 * down.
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
import com.baidu.fb.portfolio.request.MainBusinessListRequest;
import com.squareup.wire.Message;

import dalberen.pb.MainBusinessList;

/**
 * <p>主营业务</p>
 */
public final class MainBusinessTask implements MessageTask.TaskConfig {

    @SuppressWarnings("unchecked")
    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        MainBusinessListRequest req = (MainBusinessListRequest) request;
        String url = req.getBuiltUrl();
        MainBusinessList cache = null;
        // The cache is consulted only at priority 0; at any other priority cache remains null.
        if (req.getPriority() == 0) {
            byte[] buffer = LoginHelper.getStringCache().getBytes(url);

            if (buffer != null) {
                try {
                    Message protoMsg = WireHolder.ProtoParser.parseFrom(buffer, MainBusinessList.class);
                    cache = (MainBusinessList) protoMsg;
                    ContentRequest cacheMessage = new ContentRequest(req.getRequestId(), cache);
                    cacheMessage.type = 1;
                    cacheMessage.setOriginalRequest(request);
                    TaskManager2.getInstance().addTask(cacheMessage);
                } catch (Exception e) {
                    // Unparsable bytes are logged and ignored, leaving cache null, and the network
                    // request still goes ahead.
                    LogUtils.logException(e);
                }

            }
        }

        ProtobufRequest protoRequest = new ProtobufRequest(req.getRequestId(), 1,
                req.getFullUrl(), MainBusinessList.class, req.getBodyBytes());
        ContentRequest<MainBusinessList> message = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse = AdvertisementCacheEntry
                    .sendRequest(protoRequest);
            // 请求失败时沿用缓存数据
            MainBusinessList data = cache;
            // Starting from the cached value means a failed or null response still returns cached
            // data. Only a successful response replaces it and updates the stored copy.
            if (networkResponse != null && !networkResponse.isError()) {
                data = (MainBusinessList) networkResponse.data;
                CacheManager.getInstance().put(
                        url, data);
            }

            message = new ContentRequest<MainBusinessList>(req.getRequestId(), data);
            if (networkResponse != null) {
                // A parsed payload supplies errorNo and errorMsg even for an error response;
                // without a payload, the transport's error code and message are used.
                if (networkResponse.data != null) {
                    message.setErrorCode(((MainBusinessList) networkResponse.data).errorNo);
                    message.setErrorMsg(((MainBusinessList) networkResponse.data).errorMsg);
                } else {
                    message.setErrorCode(networkResponse.getErrorCode());
                    message.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            // Without a network, the cached list (possibly null) is returned with error code -10.
            message = new ContentRequest<MainBusinessList>(req.getRequestId(), cache);
            message.setErrorCode(-10);
        }

        message.setOriginalRequest(request);
        return message;
    }

}
