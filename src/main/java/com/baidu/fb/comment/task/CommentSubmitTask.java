/*
 * Sends a CommentActionRequest to its command's URL as a protobuf CommentSubmit call with a long
 * timeout. The reply is wrapped in a ContentRequest linked back to the request, with headers,
 * charset and body copied over. When the device is offline, no request is sent and the response
 * gets null data and error -10.
 */
package com.baidu.fb.comment.task;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.comment.request.CommentActionRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.CommentSubmit;

/**
 * 提交评论的任务内容，包括创建，回复等
 * 
 */
public final class CommentSubmitTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(RequestMessage<?> message) {
        // 参数提取
        CommentActionRequest request = (CommentActionRequest) message;

        ContentRequest<CommentSubmit> response = new ContentRequest<CommentSubmit>(request.getRequestId());
        response.setRequest(request);

        /*
         * fetch data from server
         */
        HttpRequest<CommentSubmit> httpRequest =
                new ProtobufRequest<CommentSubmit>(request.getRequestId(), 1,
                        request.getFullUrl(), CommentSubmit.class, request
                                .getBodyBytes());
        // Submissions use the long timeout; the list fetch in CommentListTask does not call
        // setLongTimeout.
        httpRequest.setLongTimeout();

        final NetworkResponse<CommentSubmit> httpResponse;
        if (NetUtil.isNetOk()) {
            // A null response leaves the error number unset.
            httpResponse = AdvertisementCacheEntry.sendRequest(httpRequest);

            CommentSubmit data = null;
            if (httpResponse != null) {
                data = ((CommentSubmit)httpResponse.data);
                // Data is attached whenever a response arrives, before the success check, so a
                // successful reply still carries its body.
                response.setData(data);
                response.setHeaders(httpResponse.getHeaders());
                response.setCharset(httpResponse.charset);
            }

            /*
             * set response parameters
             */
            if (httpResponse != null && !httpResponse.isSuccess()) {
                // The error number and message are copied from the body only when isSuccess is
                // false and a body exists; a successful reply takes no error number from its body.
                if (data != null) {
                    response.setData(data);
                    response.setErrorNo(data.errorNo);
                    response.setErrorMsg(data.errorMsg);
                }
            }
        } else {
            response.setData(null);
            response.setErrorNo(-10); // 网络未连接上
        }

        return response;
    }
}
