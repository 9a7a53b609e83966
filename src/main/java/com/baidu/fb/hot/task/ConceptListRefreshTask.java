/*
 * Pushes a batch of followed concepts to the server and tracks their sync status locally. Each
 * concept in the request is first marked unsynced with state 2 and saved through LoginHelper. Only
 * when there is connectivity and the server accepts the call are the same objects marked synced
 * and saved again. The returned ContentRequest never carries data, only an error number and
 * message.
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
import com.baidu.fb.hot.concept.AddConceptFollowListRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ConceptBriefInterface;

/**
 * 批量同步概念, 成功后标记为已同步
 */
public final class ConceptListRefreshTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        AddConceptFollowListRequest<?> request = (AddConceptFollowListRequest<?>) t;
        // 先标记为未同步并保存
        for (ConceptData data : request.concepts) {
            data.setSynced(false);
            data.setState(2);
        }
        // This save happens before the connectivity check, so the local copy holds the unsynced
        // mark even offline or when the call fails.
        LoginHelper.saveConcepts(request.concepts);

        // 调用接口
        ProtobufRequest<ConceptBriefInterface> pbReq = new ProtobufRequest<ConceptBriefInterface>(
                request.getRequestId(), 1, request.getUrl(), ConceptBriefInterface.class, request.getBodyBytes());
        if (NetUtil.isNetOk()) {
            // Success needs an error-free response and, if a body was decoded, errorNo 0; an
            // error-free reply with no body also counts. A body with errorNo 3, for example,
            // leaves every concept unsynced.
            NetworkResponse<ConceptBriefInterface> response =
                    HttpExecutor.execute(pbReq);
            // 更新成功
            if (response != null && !response.hasError()
                    && (response.data == null || response.data.errorNo == 0)) {
                // 标记为已同步
                for (ConceptData data : request.concepts) {
                    // Only the synced flag changes here; state keeps the 2 set before the call.
                    data.setSynced(true);
                }
                LoginHelper.saveConcepts(request.concepts);
            }
            // Data is always null; callers get only the error number and message from this task.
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
            // Offline, the concepts stay as the first save left them, unsynced, and -10 is
            // returned.
            ContentRequest<ConceptBriefInterface> result =
                    new ContentRequest<ConceptBriefInterface>(request.getRequestId(), null);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
