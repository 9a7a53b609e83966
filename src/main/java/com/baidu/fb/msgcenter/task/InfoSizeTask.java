/*
 * Fetches the message-center count as an InfoSize protobuf. The error code starts at -1 and
 * becomes the network error code once a response arrives. On success it is replaced by the errorNo
 * inside the InfoSize, so a server-side error is still reported when the transport succeeded. The
 * parsed InfoSize is attached as data.
 */
package com.baidu.fb.msgcenter.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.msgcenter.request.CommentRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.InfoSize;

/**
 * 获取消息中心提示消息数的任务类，单独处理不同的逻辑
 */
public final class InfoSizeTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        CommentRequest commentRequest = (CommentRequest) request;
        final ContentRequest result = new ContentRequest(commentRequest.getCmd());
        result.setRequest(commentRequest);
        NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(commentRequest.getCmd(),
                commentRequest.getUrl(), InfoSize.class));
        result.setErrorCode(-1);
        if (networkResponse != null) {
            result.setErrorCode(networkResponse.getErrorCode());
            if (!networkResponse.hasError()) {
                // Assumes networkResponse.data is a non-null InfoSize whenever hasError is false.
                result.setErrorCode(((InfoSize) networkResponse.data).errorNo);
                result.setData(networkResponse.data);
            }
        }
        return result;
    }
}
