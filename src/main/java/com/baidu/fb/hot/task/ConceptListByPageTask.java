/*
 * Loads one page of concepts for a ConceptListByPageRequest. When priority is 0 it decodes a
 * cached protobuf page with Wire and queues it as an early result through TaskManager2, then
 * requests the same message from the full URL. The cache key is the request's built URL. A network
 * answer with data and no error replaces the page and is stored through CacheManager. Otherwise
 * the returned result carries the page parsed from the cache, or null. Error code and message come
 * from the server body when present, else from the transport.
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
import com.baidu.fb.hot.concept.ConceptListByPageRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ConceptListByPage;

public final class ConceptListByPageTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> _request) {
        ConceptListByPageRequest request = (ConceptListByPageRequest) _request;
        String cachedKey = request.getBuiltUrl();
        ContentRequest<ConceptListByPage> result = null;
        ConceptListByPage page = null;

        if (request.getPriority() == 0) {
            // Bytes are looked up in the string cache under the built URL; when nothing is stored,
            // no early result is queued.
            byte[] cachedBytes = LoginHelper.getStringCache().getBytes(cachedKey);
            if (cachedBytes != null) {
                try {
                    page = WireHolder.wire.parseFrom(cachedBytes, ConceptListByPage.class);
                    result = new ContentRequest<>(request.getContext(), page);
                    result.setRequest(_request);
                    // marks the response as read from the local cache
                    result.type = 1;
                    TaskManager2.getInstance().addTask(result);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }

        ProtobufRequest<ConceptListByPage> httpRequest;
        httpRequest = new ProtobufRequest<>(request.getContext(),
                request.getFullUrl(), ConceptListByPage.class);
        if (NetUtil.isNetOk()) {
            NetworkResponse<ConceptListByPage> networkResponse =
                    AdvertisementCacheEntry.sendRequest(httpRequest);
            // Only a response with data and no error replaces page and updates the cache, so a
            // failed fetch keeps the cached value parsed above.
            if (networkResponse != null && networkResponse.data != null && !networkResponse.hasError()) {
                page = networkResponse.data;
                CacheManager.getInstance().put(cachedKey, page);
            }
            // After a failed fetch this result still holds the cached page, paired with whatever
            // error code is set below.
            result = new ContentRequest<>(request.getContext(), page);
            // A null response leaves the error fields untouched, so the result looks error-free
            // while holding only cached data.
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    result.setErrorCode((int) (networkResponse.data.errorNo));
                    result.setErrorMessage(networkResponse.data.errorMsg);
                } else {
                    result.setErrorCode(networkResponse.getErrorCode());
                    result.setErrorMessage(networkResponse.getErrorMessage());
                }
            }
        } else {
            // Without network the page parsed from the cache, if any, is still handed back with
            // the error code.
            result = new ContentRequest<>(request.getContext(), page);
            // no network
            result.setErrorCode(-10);
        }
        result.setRequest(_request);
        return result;
    }
}
