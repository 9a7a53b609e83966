/*
 * Unfollows a list of concepts by changing local storage first and then calling the server.
 * LoginHelper.saveConceptList runs with false before any network check. It runs with true only
 * after an error-free response whose decoded body has errorNo 0. Body or transport errors are
 * copied onto a ContentRequest that never carries data. Offline, the result has error number -10
 * and only the first local change has been made.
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
import com.baidu.fb.hot.concept.DelConceptFollowRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ConceptBriefInterface;

import java.util.List;

/**
 * 删除关注的概念
 */
public final class ConceptListUpdateTask implements MessageTask.TaskConfig {

    /**
     * Unfollows concepts. The local rows are first marked unfollowed and unsynced (flag 3), and
     * deleted only when the server reports error number 0.
     */
    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        DelConceptFollowRequest request = (DelConceptFollowRequest) t;
        // 先修改本地数据库
        List<ConceptData> concepts = request.concepts;
        // This runs before the connectivity check, so the local change is made even when offline
        // or when the request later fails.
        LoginHelper.saveConceptList(concepts, false);

        // 调用接口
        ProtobufRequest<ConceptBriefInterface> pbReq = new ProtobufRequest<ConceptBriefInterface>(
                request.getRequestId(), 1, request.getUrl(), ConceptBriefInterface.class, request.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse<ConceptBriefInterface> response =
                    HttpExecutor.execute(pbReq);
            ContentRequest<ConceptBriefInterface> result =
                    new ContentRequest<ConceptBriefInterface>(request.getRequestId(), null);
            // 更新成功
            if (response != null && !response.hasError()) {
                // An error-free response with no body skips both the second save and the error
                // fields, so the caller sees no error although the true call never ran.
                ConceptBriefInterface brief = response.data;
                if (brief != null) {
                    if (brief.errorNo == 0) {
                        LoginHelper.saveConceptList(concepts, true);
                    } else {
                        // A body with a nonzero errorNo, say 7, is passed to the caller with its
                        // message, and the rows stay as the false call left them.
                        result.setErrorNo(brief.errorNo);
                        result.setErrorMsg(brief.errorMsg);
                    }
                }
            } else {
                // With a null response, no error field is set on this path either.
                if (response != null) {
                    if (response.data != null) {
                        result.setErrorNo(response.data.errorNo);
                        result.setErrorMsg(response.data.errorMsg);
                    } else {
                        result.setErrorNo(response.getErrorNo());
                        result.setErrorMsg(response.getErrorMsg());
                    }
                }
            }

            result.setRequestMessage(t);
            return result;
        } else {
            // Offline, the result has error number -10 and the rows keep only the change from the
            // false call.
            ContentRequest<ConceptBriefInterface> result =
                    new ContentRequest<ConceptBriefInterface>(request.getRequestId(), null);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
