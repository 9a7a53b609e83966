/*
 * Sends a FlushThemeStocksRequest's body bytes to its full URL and wraps the decoded FlushTheme
 * reply in a ContentRequest, with no caching. If the network check fails, the result holds null
 * and the no-network code. Otherwise the reply is kept only when the transport reports no error.
 * Error code and message are copied from the reply body when one was decoded, else from the
 * transport.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.FlushThemeStocksRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.FlushTheme;

public final class FlushThemeTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> _request) {
        FlushThemeStocksRequest request = (FlushThemeStocksRequest) _request;

        ContentRequest<FlushTheme> result;
        ProtobufRequest<FlushTheme> httpRequest;
        String url = request.getFullUrl();
        httpRequest = new ProtobufRequest<>(request.getContext(), 1, url, FlushTheme.class, request.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<FlushTheme> networkResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
            FlushTheme info = null;
            // A response without a transport error is accepted even when its data is null, and any
            // server errorNo is still copied below.
            if (networkResponse != null && !networkResponse.hasError()) {
                info = networkResponse.data;
            }
            result = new ContentRequest<>(request.getContext(), info);
            // A null response leaves the error fields untouched, so the result holds null data
            // with no error set.
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    result.setErrorCode(networkResponse.data.errorNo);
                    result.setErrorMessage(networkResponse.data.errorMsg);
                } else {
                    result.setErrorCode(networkResponse.getErrorCode());
                    result.setErrorMessage(networkResponse.getErrorMessage());
                }
            }
        } else {
            result = new ContentRequest<>(request.getContext(), null);
            // no network
            result.setErrorCode(-10);
        }
        result.setRequest(_request);
        return result;
    }
}
