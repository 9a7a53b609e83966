/*
 * Serves the user's index list either from a cache-only request or from the network. Request type
 * 2001041 returns loadCachedIndex's result right away. Every other type fetches MyIndexResponse,
 * normalizes its error code, and stores a successful reply in CacheManager under
 * "INDEX_CACHE_KEY". That is the same key string the cache-only path reads.
 */
package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;

import com.baidu.fb.activity.login.LoginHelper;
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
import com.baidu.fb.portfolio.request.MyIndexRequest;

import dalberen.pb.MyIndexResponse;

import java.io.IOException;

@TargetApi(8)
public final class MyIndexTask implements MessageTask.TaskConfig {

    /**
     * The error code is 0 even when nothing is cached or parsing fails. Callers must look for null
     * data, not a non-zero code, to detect an empty cache.
     */
    private static ContentRequest<MyIndexResponse> loadCachedIndex(final MyIndexRequest indexRequest) {
        ContentRequest<MyIndexResponse> contentRequest = new ContentRequest<>(indexRequest.getRequestType());
        contentRequest.setRequest(indexRequest);
        contentRequest.setErrorCode(0);
        MyIndexResponse myIndexResponse;
        byte[] byteArray = LoginHelper.getStringCache().getBytes("INDEX_CACHE_KEY");
        if (byteArray != null) {
            try {
                // Only an IOException is caught here, and it leaves the data unset.
                myIndexResponse = WireHolder.wire.parseFrom(byteArray, MyIndexResponse.class);
                contentRequest.setData(myIndexResponse);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
        return contentRequest;
    }

    /**
     * 1. 如果是请求缓存直接返回一个替代的ContentRequest
     * 2. 如果是网络请求，就从网络获取数据并写入缓存
     */
    @Override
    public ResponseMessage<?> process(final Request2<?> request) {
        MyIndexRequest indexRequest = (MyIndexRequest) request;
        // 只读取缓存的请求类型
        if (indexRequest.getRequestType() == 2001041) {
            return loadCachedIndex(indexRequest);
        }

        // The network result starts empty and linked to the request; the steps below fill in its
        // code, message and data.
        ContentRequest<MyIndexResponse> ret = new ContentRequest<>(indexRequest.getRequestType());
        ret.setRequest(indexRequest);

        final ProtobufRequest<MyIndexResponse> protobufRequest =
                new ProtobufRequest<>(indexRequest.getRequestType(), 1, indexRequest.getFullUrl(),
                        MyIndexResponse.class,
                        indexRequest.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse response = AdvertisementCacheEntry.sendRequest(protobufRequest);
            MyIndexResponse myIndexResponse = null;
            if (response != null) {
                // The transport code and message are copied for any non-null response. If it is
                // not an error and has a body, they are overwritten below.
                myIndexResponse = (MyIndexResponse) response.data;
                ret.setErrorCode(response.getErrorCode());
                ret.setErrorMsg(response.getErrorMsg());
            }
            if (response != null && !response.isError() && response.data != null) {
                ret.setData(myIndexResponse);
                // The body's errorNo is reduced to two values: 200 becomes 0, and any other value,
                // for example 404, becomes 200.
                ret.setErrorCode(((MyIndexResponse) response.data).errorNo == 200 ? 0 : 200);
                ret.setErrorMsg(((MyIndexResponse) response.data).errorMsg);

                // Only a successful, non-empty reply reaches the cache, so an error never replaces
                // previously cached data.
                CacheManager.getInstance().put("INDEX_CACHE_KEY", myIndexResponse);
            }
        } else {
            // Offline, the result has no data and code -10; the cache is not consulted as a
            // fallback.
            ret.setData(null);
            // 无网络
            ret.setErrorCode(-10);
        }
        return ret;
    }
}
