/*
 * Loads a MessageStocksIndexInterface for a ConceptMessageStocksRequest, posting the request's
 * body bytes to its full URL. When priority is 0 it first decodes bytes cached under the built URL
 * with Wire and queues them as an early result through TaskManager2. Before that early result is
 * queued it is marked as coming from the cache. The network answer then replaces the cached value
 * and is stored through CacheManager. The final result carries whichever value is left, with error
 * code and message from the server body or the transport.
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
import com.baidu.fb.hot.concept.ConceptMessageStocksRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.MessageStocksIndexInterface;

public final class MessageStocksIndexTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> _request) {
        ConceptMessageStocksRequest request = (ConceptMessageStocksRequest) _request;

        String cachedKey = request.getBuiltUrl();
        ContentRequest<MessageStocksIndexInterface> result;
        MessageStocksIndexInterface stockList = null;

        if (request.getPriority() == 0) {
            // Only priority 0 reads the cache; missing bytes or a parse error leave stockList
            // null.
            byte[] cachedBytes = LoginHelper.getStringCache().getBytes(cachedKey);
            if (cachedBytes != null) {
                try {
                    stockList = WireHolder.wire.parseFrom(cachedBytes, MessageStocksIndexInterface.class);
                    result = new ContentRequest<>(request.getContext(), stockList);
                    // marks the response as read from the local cache
                    result.type = 1;
                    result.setRequest(_request);
                    TaskManager2.getInstance().addTask(result);
                } catch (Exception e) {
                    // The logged exception skips the early result, and stockList stays null for
                    // the rest of the method.
                    LogUtils.logException(e);
                }
            }
        }

        ProtobufRequest<MessageStocksIndexInterface> httpRequest;
        String url = request.getFullUrl();
        httpRequest = new ProtobufRequest<>(request.getContext(), 1, url, MessageStocksIndexInterface.class, request.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<MessageStocksIndexInterface> networkResponse = AdvertisementCacheEntry.sendRequest(httpRequest);

            // This check does not require data. A response with no transport error but null data
            // therefore sets stockList to null, dropping the cached value, and passes that null to
            // CacheManager.
            if (networkResponse != null && !networkResponse.hasError()) {
                stockList = networkResponse.data;
                CacheManager.getInstance().put(cachedKey, stockList);
            }
            // Holds the fresh network value, or the cached one when the transport reported an
            // error.
            result = new ContentRequest<>(request.getContext(), stockList);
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
            // Without network the value decoded from the cache, possibly null, is returned
            // alongside the error code.
            result = new ContentRequest<>(request.getContext(), stockList);
            // no network
            result.setErrorCode(-10);
        }

        result.setRequest(_request);
        return result;
    }
}
