/*
 * Fetches brief concept information over the network, with no caching and no request body. The
 * call runs only when NetUtil reports connectivity. The reply is wrapped in a ContentRequest that
 * carries the decoded data only if the response has no error. Error details are copied from the
 * body or, when there is none, from the transport response. Without connectivity, a null-data
 * result with error number -10 is returned.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.client.HttpExecutor;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.GetConceptFollowRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ConceptBriefInterface;

/**
 * 获取概念简要信息
 */
public final class ConceptBriefTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        // The protobuf request below uses the short constructor (request id, URL and response
        // class), without the int argument and body bytes that the sibling tasks pass.
        GetConceptFollowRequest request = (GetConceptFollowRequest) t;
        // 调用接口
        ProtobufRequest<ConceptBriefInterface> pbReq = new ProtobufRequest<ConceptBriefInterface>(
                request.getRequestId(), request.getUrl(), ConceptBriefInterface.class);

        if (NetUtil.isNetOk()) {
            NetworkResponse<ConceptBriefInterface> response =
                    HttpExecutor.execute(pbReq);
            ConceptBriefInterface conceptRes = null;
            // Data is kept only for a non-null, error-free response; otherwise conceptRes stays
            // null and only the error fields below describe the failure.
            if (response != null && !response.hasError()) {
                // 返回数据
                conceptRes = response.data;
            }

            ContentRequest<ConceptBriefInterface> result =
                    new ContentRequest<ConceptBriefInterface>(request.getRequestId(), conceptRes);
            // With a null response, neither error field is set, so the caller gets null data with
            // the error defaults of ContentRequest.
            if(response != null) {
                if(response.data != null) {
                    result.setErrorNo(response.data.errorNo);
                    result.setErrorMsg(response.data.errorMsg);
                } else {
                    result.setErrorNo(response.getErrorNo());
                    result.setErrorMsg(response.getErrorMsg());
                }
            }
            result.setRequestMessage(t);
            return result;
        } else {
            ContentRequest<ConceptBriefInterface> result =
                    new ContentRequest<ConceptBriefInterface>(request.getRequestId(), null);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
