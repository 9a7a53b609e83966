/*
 * Loads a ThemeInfo for a ThemeInfoRequest by posting its body bytes to the full URL, with a
 * cache-first step. When priority is 0, bytes stored under the built URL are decoded with Wire and
 * queued as an early result through TaskManager2. The network answer then replaces info when the
 * transport reports no error. It is cached through CacheManager only when info is non-null and the
 * finished result shows no error. The returned result carries that info, or the cached one on
 * failure, with error fields from the server body or the transport.
 */
package com.baidu.fb.hot.task;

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
import com.baidu.fb.hot.concept.ThemeInfoRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ThemeInfo;

public final class ThemeInfoTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> _request) {
        ThemeInfoRequest request = (ThemeInfoRequest) _request;
        String cachedKey = request.getBuiltUrl();
        ContentRequest<ThemeInfo> result;

        ProtobufRequest<ThemeInfo> httpRequest;
        ThemeInfo info = null;

        // Only priority 0 reads the cache; any other priority relies on the network alone.
        if (request.getPriority() == 0) {
            byte[] cachedBytes = LoginHelper.getStringCache().getBytes(cachedKey);
            if (cachedBytes != null) {
                try {
                    info = WireHolder.wire.parseFrom(cachedBytes, ThemeInfo.class);
                    result = new ContentRequest<>(request.getContext(), info);
                    // marks the response as read from the local cache
                    result.type = 1;
                    result.setRequest(_request);
                    TaskManager2.getInstance().addTask(result);
                } catch (Exception e) {
                    // A corrupt cache entry is logged and skipped, and info stays null.
                    LogUtils.logException(e);
                }
            }
        }

        String url = request.getFullUrl();
        httpRequest = new ProtobufRequest<>(request.getContext(), 1, url, ThemeInfo.class,
                request.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<ThemeInfo> networkResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
            // Transport success replaces info even if the data is null, discarding the cached
            // value.
            if (networkResponse != null && !networkResponse.hasError()) {
                info = networkResponse.data;
            }
            result = new ContentRequest<>(request.getContext(), info);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    result.setErrorCode(networkResponse.data.errorNo);
                    result.setErrorMessage(networkResponse.data.errorMsg);
                } else {
                    result.setErrorCode(networkResponse.getErrorCode());
                    result.setErrorMessage(networkResponse.getErrorMessage());
                }
            }
            // Runs after the error fields are set, so both server and transport errors block the
            // cache write.
            if (info != null && !result.hasError()) {
                CacheManager.getInstance().put(cachedKey, info);
            }
        } else {
            // Without network the cached info, possibly null, is returned with the error code.
            result = new ContentRequest<>(request.getContext(), info);
            // no network
            result.setErrorCode(-10);
        }
        result.setRequest(_request);
        return result;
    }
}
