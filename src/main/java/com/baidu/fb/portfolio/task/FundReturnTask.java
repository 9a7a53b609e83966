/*
 * Loads fund-return data, optionally showing a cached copy before the network fetch. At priority 0
 * the bytes cached under the request's built URL are parsed into FundReturn, and a type-1 result
 * is dispatched through TaskManager2.addTask. Processing then continues to the network, and the
 * network outcome is what gets returned. A successful fetch overwrites the cached entry; with no
 * connection the result has code -10 and the cached data, if any.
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
import com.baidu.fb.portfolio.request.FundReturnRequest;

import dalberen.pb.FundReturn;

public final class FundReturnTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        ContentRequest<FundReturn> contentRequest = null;
        FundReturn response = null;
        FundReturnRequest returnRequest = (FundReturnRequest) request;

        // One key, the built URL, serves both the cache read and the cache write, so the write
        // replaces exactly the entry read here.
        final String cacheKey = returnRequest.getBuiltUrl();
        if (returnRequest.getPriority() == 0) {
            byte[] byteArray = LoginHelper.getStringCache().getBytes(cacheKey);
            if (byteArray != null) {
                try {
                    response = WireHolder.wire.parseFrom(byteArray, FundReturn.class);
                    contentRequest = new ContentRequest<FundReturn>(returnRequest.getRequestType(), response);
                    // 1: 数据来自缓存
                    contentRequest.type = 1;
                    contentRequest.setRequest(request);
                    // Dispatched immediately instead of returned, which lets a single request
                    // produce a cached result and then a network result.
                    TaskManager2.getInstance().addTask(contentRequest);
                } catch (Exception e) {
                    // Parse failures are only logged; the request still goes on to the network.
                    LogUtils.logException(e);
                }
            }
        }

        ProtobufRequest<FundReturn> protobufRequest =
                new ProtobufRequest<>(returnRequest.getRequestType(), 1, returnRequest.getFullUrl(), FundReturn.class, returnRequest.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse netResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            // The reply's data is used only when the reply exists and is not an error. Otherwise
            // response keeps whatever the cache gave.
            if ((netResponse != null) && !netResponse.isError()) {
                response = (FundReturn) netResponse.data;
                CacheManager.getInstance().put(cacheKey, response);
            }

            // On a failed fetch the returned result pairs the cached data with the network error
            // code and message.
            contentRequest = new ContentRequest<>(returnRequest.getRequestType(), response);
            if (netResponse != null) {
                contentRequest.setErrorCode(netResponse.getErrorCode());
                contentRequest.setErrorMsg(netResponse.getErrorMsg());
            }
        } else {
            // With no connection, the cached value, or null, is returned with code -10.
            contentRequest = new ContentRequest<>(returnRequest.getRequestType(), response);
            // 无网络
            contentRequest.setErrorCode(-10);
        }

        contentRequest.setRequest(request);
        return contentRequest;
    }
}
