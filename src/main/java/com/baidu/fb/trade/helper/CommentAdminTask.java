/*
 * Message task that sends a comment-management request as protobuf and wraps the outcome in a
 * ContentRequest, which it returns to the framework. execute copies the command, URL and body from
 * the incoming CommentActionRequest and, when the network check passes, sends with a long timeout.
 * It then fills the error code, message and data from the response. The file also holds a static
 * helper, unrelated to the task, that stops an EditText from offering its text-selection menu.
 */
package com.baidu.fb.trade.helper;

import android.os.Build;
import android.widget.EditText;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.comment.request.CommentActionRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ManageCommentByAdmin;

public final class CommentAdminTask implements MessageTask.TaskConfig {
    public static void disableSelectionMenu(final EditText editText) {
        // API 11 and later accept a custom action-mode callback, and NoopActionModeCallback
        // refuses to create the mode, so no menu appears. Older versions fall back to disabling
        // long clicks.
        if (Build.VERSION.SDK_INT >= 11) {
            editText.setCustomSelectionActionModeCallback(new NoopActionModeCallback());
        } else {
            editText.setLongClickable(false);
        }
    }

    @Override
    public ResponseMessage<?> execute(Request2<?> requestMessage) {
        // Only CommentActionRequest is supported; any other request type fails this cast.
        CommentActionRequest httpRequest = (CommentActionRequest) requestMessage;
        ContentRequest<ManageCommentByAdmin> contentRequest = new ContentRequest<ManageCommentByAdmin>(
                        httpRequest.getCmd());
        contentRequest.setRequest(httpRequest);
        ProtobufRequest<ManageCommentByAdmin> protobufRequest =
                        new ProtobufRequest<ManageCommentByAdmin>(httpRequest.getCmd(), 1, httpRequest.getFullUrl(),
                                        ManageCommentByAdmin.class, httpRequest.getBodyBytes());
        protobufRequest.setLongTimeout();

        if (NetUtil.isNetOk()) {
            // The call returns the response itself, so execute blocks until the reply arrives or
            // the timeout expires.
            NetworkResponse<ManageCommentByAdmin> response = AdvertisementCacheEntry.sendRequest(protobufRequest);
            ManageCommentByAdmin data = null;
            // The transport-level code and message are copied first, so they remain when the body
            // is missing or the response reports an error.
            if (response != null) {
                data = response.data;
                contentRequest.setErrorCode(response.getErrorCode());
                contentRequest.setErrorMsg(response.getErrorMsg());
            }
            // On success the payload's own errorNo and errorMsg overwrite the transport values set
            // just above.
            if (response != null && !response.hasError() && data != null) {
                contentRequest.setData(data);
                contentRequest.setErrorCode(data.errorNo.intValue());
                contentRequest.setErrorMsg(data.errorMsg);
            }
        } else {
            // Without network no request is sent; the result carries no data and error code -10.
            contentRequest.setData(null);
            contentRequest.setErrorCode(-10);
        }
        return contentRequest;
    }
}
