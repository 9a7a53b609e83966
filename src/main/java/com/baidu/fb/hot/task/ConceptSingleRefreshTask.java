/*
 * Syncs one followed concept with the server. Unlike the batch task, it saves nothing before the
 * call. Only on success does it set the concept's synced flag and save it through
 * LoginHelper.saveConcept with 0L. The returned ContentRequest carries no data, only error details
 * from the body or the transport, or -10 when offline.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.client.HttpExecutor;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.AddConceptFollowRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ConceptBriefInterface;

/**
 * 同步单个概念
 */
public final class ConceptSingleRefreshTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        AddConceptFollowRequest request = (AddConceptFollowRequest) t;
        // The concept from the request is changed in place, so any holder of the same instance
        // sees the synced flag change.
        ConceptData data = request.concept;

        // 调用接口
        ProtobufRequest<ConceptBriefInterface> pbReq = new ProtobufRequest<ConceptBriefInterface>(
                request.getRequestId(), 1, request.getUrl(), ConceptBriefInterface.class, request.getBodyBytes());
        if (NetUtil.isNetOk()) {
            // Success requires an error-free response and either no body or a body with errorNo 0,
            // the same test the batch refresh uses.
            NetworkResponse<ConceptBriefInterface> response =
                    HttpExecutor.execute(pbReq);
            // 更新成功
            if (response != null && !response.hasError()
                    && (response.data == null || response.data.errorNo == 0)) {
                // 刷新成功
                data.setSynced(true);
                // 需要更新数据库
                LoginHelper.saveConcept(data, 0L);
            }
            // The body's errorNo and message are used if a body was decoded, otherwise the
            // transport's; nothing is set when the response is null.
            ContentRequest<ConceptBriefInterface> result =
                    new ContentRequest<ConceptBriefInterface>(request.getRequestId(), null);
            if (response != null) {
                if (response.data != null) {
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
            // Offline, the concept's synced flag is left unchanged and nothing is saved.
            ContentRequest<ConceptBriefInterface> result =
                    new ContentRequest<ConceptBriefInterface>(request.getRequestId(), null);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
