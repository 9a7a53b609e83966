/*
 * Posts the request body to fetch the stock list of a concept. The NetworkResponse itself is
 * returned as the response message, tagged with the originating request.
 */
package com.baidu.fb.hot.task;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.client.HttpExecutor;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.hot.concept.ConceptAnnounceRequest;

import dalberen.pb.ConceptStockListInterface;

/**
 * 获得概念下股票列表.
 */
@TargetApi(8)
public final class ConceptStockListTask implements MessageTask.TaskConfig {

    /**
     * Returns the raw network response directly. There is no connectivity check and no
     * ContentRequest wrapping.
     */
    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        // The cast expects a ConceptAnnounceRequest, the same request type the configuration task
        // reads.
        ConceptAnnounceRequest request = (ConceptAnnounceRequest) t;


        // 调用接口
        ProtobufRequest<ConceptStockListInterface> pbReq = new ProtobufRequest<ConceptStockListInterface>(
                request.getRequestId(), 1, request.getUrl(), ConceptStockListInterface.class, request.getBodyBytes());

        NetworkResponse<ConceptStockListInterface> response = HttpExecutor.execute(pbReq);
        // Data, status and error fields are whatever HttpExecutor produced; nothing here rewrites
        // them.
        response.setRequestMessage(t);
        return response;
    }
}
