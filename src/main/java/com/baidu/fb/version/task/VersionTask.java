/*
 * Sends a VersionRequest to the server as a protobuf request that carries the request's body
 * bytes, using a long timeout, and returns the decoded VersionInfo or an error code in a
 * ContentRequest linked to the request.
 */
package com.baidu.fb.version.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.version.request.VersionRequest;

import dalberen.pb.VersionInfo;

/**
 * 版本信息
 */
public final class VersionTask implements MessageTask.TaskConfig {
    /**
     * 执行版本信息请求
     *
     * @param in 请求
     * @return ResponseMessage
     */
    @Override
    public final ResponseMessage<?> execute(Request2<?> in) {
        final VersionRequest request = (VersionRequest) in;
        final ContentRequest<VersionInfo> response = new ContentRequest<VersionInfo>(request.getCmd());
        response.setRequest(request);
        final HttpRequest httpRequest = new ProtobufRequest<VersionInfo>(request.getCmd(),
                1, request.getFullUrl(), VersionInfo.class, request.getBodyBytes());
        // Set before sending, so the longer timeout applies to this call.
        httpRequest.setLongTimeout();
        // Connectivity is checked first; when offline, nothing is sent and the response carries
        // -10 with null data.
        if (NetUtil.isNetOk()) {
            final NetworkResponse<VersionInfo> httpResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
            if (httpResponse != null) {
                // On success only the data is set; the code and message keep their defaults.
                if (!httpResponse.isError()) {
                    response.setData(httpResponse.data);
                } else {
                    response.setErrorCode(httpResponse.getErrorCode());
                    response.setErrorMessage(httpResponse.getErrorMessage());
                }
            } else {
                // A null reply is reported as 1 here, not -1 as in the market tasks.
                response.setErrorCode(1);
            }
        } else {
            // 无网络
            response.setData(null);
            response.setErrorCode(-10);
        }
        return response;
    }
}
