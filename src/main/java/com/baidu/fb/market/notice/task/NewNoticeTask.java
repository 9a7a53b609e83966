/*
 * Runs a NewNoticeRequest and wraps the outcome in a ContentRequest. When the network check
 * passes, it sends the request body as a protobuf call and decodes the reply as Error. The error
 * number and message then come from the decoded reply, or from the transport response when nothing
 * was decoded. Without network it returns a result with no data and error -10. Both paths attach
 * the original request before returning.
 */
package com.baidu.fb.market.notice.task;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.market.notice.request.NewNoticeRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.Error;

/**
 * 公告后台取数据
 */
public final class NewNoticeTask implements MessageTask.TaskConfig {
    public NewNoticeTask() {
    }

    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    @Override
    public ResponseMessage<?> execute(RequestMessage<?> request) {
        ContentRequest contentRequest;
        // Only a NewNoticeRequest may reach this method; any other request type makes this cast
        // throw ClassCastException.
        NewNoticeRequest boardRequest = (NewNoticeRequest) request;
        if (NetUtil.isNetOk()) {
            NetworkResponse response =
                    AdvertisementCacheEntry.sendRequest(new ProtobufRequest(boardRequest.getCmd(), 1,
                    		boardRequest.getFullUrl(), Error.class, boardRequest.getBodyBytes()));
            Error realData = response != null ? (Error) response.data : null;
            contentRequest = new ContentRequest(boardRequest.getCmd(), realData);
            // A null response sets neither error field here, so the null payload is the only sign
            // of failure on that path.
            if (response != null) {
                if (response.data == null) {
                    contentRequest.setErrorNo(response.getErrorNo());
                    contentRequest.setErrorMsg(response.getErrorMsg());
                } else {
                    contentRequest.setErrorNo(((Error) response.data).errorNo.intValue());
                    contentRequest.setErrorMsg(((Error) response.data).errorMsg);
                }
            }
        } else {
            contentRequest = new ContentRequest(boardRequest.getCmd(), null);
            // 无网络
            contentRequest.setErrorNo(-10);
        }

        contentRequest.setRequest(request);
        return contentRequest;
    }
}
