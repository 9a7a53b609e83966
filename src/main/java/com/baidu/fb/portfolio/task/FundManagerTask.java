/*
 * Loads fund-manager data in two stages: an optional cached copy, then a network fetch. At
 * priority 0, bytes cached under the request's built URL are parsed into FundManager, and a type-1
 * result goes to TaskManager2.addTask before the network call. The returned result comes from the
 * network, or carries error code -10 when there is no connection. A successful fetch replaces the
 * cached entry under the same key.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.FundManagerRequest;

import dalberen.pb.FundManager;

public final class FundManagerTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        ContentRequest<FundManager> contentRequest = null;
        FundManager response = null;
        FundManagerRequest managerRequest = (FundManagerRequest) request;

        // The built URL is the cache key for both the read below and the write after a successful
        // fetch, so requests with the same built URL share one entry.
        final String cacheKey = managerRequest.getBuiltUrl();
        if (managerRequest.getPriority() == 0) {
            byte[] byteArray = LoginHelper.getStringCache().getBytes(cacheKey);
            if (byteArray != null) {
                // Any exception while parsing is logged and swallowed. Response then stays null
                // and the network stage proceeds normally.
                try {
                    response = WireHolder.wire.parseFrom(byteArray, FundManager.class);
                    contentRequest =
                            new ContentRequest<FundManager>(managerRequest.getRequestType(), response);
                    // 1: 数据来自缓存
                    contentRequest.type = 1;
                    contentRequest.setRequest(request);
                    // This dispatch is separate from the return value, so the caller can see a
                    // cached result first and the network result afterwards.
                    TaskManager2.getInstance().addTask(contentRequest);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
        ProtobufRequest<FundManager> protobufRequest =
                new ProtobufRequest<>(managerRequest.getRequestType(), 1, managerRequest.getFullUrl(), FundManager.class, managerRequest.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse netResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            if ((netResponse != null) && !netResponse.isError()) {
                // Only a non-null, non-error reply supplies data. Otherwise response still holds
                // the cached value or null.
                response = (FundManager) netResponse.data;
                CacheManager.getInstance().put(cacheKey, response);
            }

            // A failed fetch returns the cached data, if any, together with the network's error
            // code and message.
            contentRequest = new ContentRequest<>(managerRequest.getRequestType(), response);
            if (netResponse != null) {
                contentRequest.setErrorCode(netResponse.getErrorCode());
                contentRequest.setErrorMsg(netResponse.getErrorMsg());
            }
        } else {
            // Offline, the cached value parsed above, or null, becomes the data of the returned
            // result.
            contentRequest = new ContentRequest<>(managerRequest.getRequestType(), response);
            // 无网络
            contentRequest.setErrorCode(-10);
        }

        contentRequest.setRequest(request);
        return contentRequest;
    }
}
