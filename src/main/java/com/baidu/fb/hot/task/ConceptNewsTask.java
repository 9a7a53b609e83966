/*
 * Carries out a concept news request. It builds a protobuf request from the request's id, url and
 * body. When the network is up, it runs the request through HttpExecutor and wraps the decoded
 * ConceptNewsListInterface, or null, in a ContentRequest with the same id. Without a network it
 * makes no call and returns null data with error number -10. Both branches attach the original
 * request to the result.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.client.HttpExecutor;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.request.ConceptNewsRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ConceptNewsListInterface;

/**
 * 概念相关新闻
 */
public final class ConceptNewsTask implements MessageTask.TaskConfig {

    /**
     * Fetches the news of a concept. Nothing is cached, and the data is passed through even when the
     * response reports an error.
     */
    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        // The cast assumes the task only receives ConceptNewsRequest; any other request type
        // throws ClassCastException here.
        ConceptNewsRequest request = (ConceptNewsRequest) t;

        ProtobufRequest<ConceptNewsListInterface> pbReq =
                new ProtobufRequest<ConceptNewsListInterface>(
                        request.getRequestId(), 1, request.getUrl(),
                        ConceptNewsListInterface.class, request.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<ConceptNewsListInterface> response =
                    HttpExecutor.execute(pbReq);

            ContentRequest<ConceptNewsListInterface> result =
                    new ContentRequest<ConceptNewsListInterface>(
                            request.getRequestId(), response != null ? response.data : null);
            // A null response gives a result with no data, and no error number or message is set
            // on it here.
            if(response != null) {
                // Only transport error fields are reported here, never the body's own errorNo.
                result.setErrorNo(response.getErrorNo());
                result.setErrorMsg(response.getErrorMsg());
            }
            result.setRequestMessage(t);
            return result;
        } else {
            ContentRequest<ConceptNewsListInterface> result =
                    new ContentRequest<ConceptNewsListInterface>(
                            request.getRequestId(), null);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
