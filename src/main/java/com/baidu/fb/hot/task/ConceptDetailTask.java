/*
 * Posts the request body to fetch concept details when NetUtil reports connectivity. Unlike most
 * tasks here, it passes the decoded data through even when the response reports an error. The
 * error number and message come from the transport response, not from the decoded body. Without
 * connectivity, it returns a null-data result with error number -10.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.client.HttpExecutor;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.ConceptDetailRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ConceptDetailInterfaceThreeTwo;

/**
 * 概念详情
 */
public final class ConceptDetailTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        ConceptDetailRequest request = (ConceptDetailRequest) t;

        ProtobufRequest<ConceptDetailInterfaceThreeTwo> pbReq =
                new ProtobufRequest<ConceptDetailInterfaceThreeTwo>(
                        request.getRequestId(), 1, request.getUrl(),
                        ConceptDetailInterfaceThreeTwo.class, request.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<ConceptDetailInterfaceThreeTwo> response =
                    HttpExecutor.execute(pbReq);

            // A null response yields null data; otherwise response.data is used as it is, with no
            // hasError() check.
            ContentRequest<ConceptDetailInterfaceThreeTwo> result =
                    new ContentRequest<ConceptDetailInterfaceThreeTwo>(
                            request.getRequestId(), response != null ? response.data : null);
            // Error fields come only from the NetworkResponse, so an errorNo carried inside a
            // decoded body is not copied onto the result.
            if(response != null) {
                result.setErrorNo(response.getErrorNo());
                result.setErrorMsg(response.getErrorMsg());
            }
            result.setRequestMessage(t);
            return result;
        } else {
            ContentRequest<ConceptDetailInterfaceThreeTwo> result =
                    new ContentRequest<ConceptDetailInterfaceThreeTwo>(
                            request.getRequestId(), null);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
