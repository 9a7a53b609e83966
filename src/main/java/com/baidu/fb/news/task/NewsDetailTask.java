/*
 * Returns a news detail, first trying bytes stored in the string cache under the built URL. Those
 * bytes are parsed with Wire into NewsDetail and dispatched at once through TaskManager2. On a
 * non-WiFi connection the cached copy is final: it is returned without a fetch when online, and
 * replaced by an empty -10 result when offline. On WiFi, or when nothing was cached, the task
 * fetches from the network and stores the fresh detail through CacheManager under the same key.
 * The response carries the transport status and message.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask.TaskConfig;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.request.NewsDetailRequest;
import com.squareup.wire.Message;

import dalberen.pb.NewsDetail;

import java.io.IOException;

/**
 * 新闻的详情
 */
public final class NewsDetailTask implements TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        NewsDetailRequest req = (NewsDetailRequest) request;
        String key = req.getBuiltUrl();
        // The read goes through the string cache, while the write after a fetch goes through
        // CacheManager, both under the same key.
        byte[] data = LoginHelper.getStringCache().getBytes(key);
        ContentRequest<NewsDetail> conReq = null;
        if (data != null) {
            try {
                // A parse IOException is logged, and the task falls through to the network fetch.
                NewsDetail pb = (NewsDetail) WireHolder.wire.parseFrom(data, NewsDetail.class);
                if (pb != null) {
                    conReq = new ContentRequest<>(req.getBaseUrl(), pb);
                    conReq.setRequest(request);
                    //先分发缓存的详情
                    TaskManager2.getInstance().dispatch(conReq);

                    // Example: on mobile data with a connection, the cached copy is dispatched and
                    // also returned, so no request is sent. On WiFi the cached copy is dispatched
                    // and then refreshed from the network.
                    if (NetUtil.getNetType() != NetUtil.NetTpyeEnum.WIFI) {
                        if (NetUtil.isNetOk()) {
                            return conReq;
                        } else {
                            conReq = new ContentRequest<>(req.getBaseUrl(), null);
                            conReq.setErrorNo(-10);
                        }
                    }
                }
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
        ProtobufRequest<NewsDetail> httpReq =
                new ProtobufRequest<>(req.getBaseUrl(), req.getFullUrl(), NewsDetail.class);
        if (NetUtil.isNetOk()) {
            NetworkResponse<NewsDetail> networkResponse =
                    AdvertisementCacheEntry.sendRequest(httpReq);
            if (networkResponse != null) {
                conReq = new ContentRequest<>(req.getBaseUrl(),
                        networkResponse.data);
                // A body whose errorNo is 1 is not cached; a body with any other errorNo is
                // cached.
                if (networkResponse.data != null && networkResponse.data.errorNo != 1) {
                    CacheManager.getInstance().put(key, (Message) networkResponse.data);
                }
                // The server errorNo is not copied; only the transport status and message are.
                conReq.setErrorNo(networkResponse.getStatus());
                conReq.setErrorMsg(networkResponse.getErrorMsg());
            }
        } else {
            conReq = new ContentRequest<NewsDetail>(req.getBaseUrl(), null);
            conReq.setErrorNo(-10);
        }
        // This is null only when online, sendRequest returned null and no cached copy was parsed.
        // A parsed cached copy would instead be returned again from here.
        if (conReq == null) {
            conReq = new ContentRequest<NewsDetail>(req.getBaseUrl(), null);
            conReq.setErrorNo(-10);
        }
        conReq.setRequest(request);
        return conReq;
    }
}
