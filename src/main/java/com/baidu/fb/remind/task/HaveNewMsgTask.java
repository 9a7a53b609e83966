/*
 * Runs the new-message check. process sends the HaveNewMsgRequest body as a protobuf request when
 * the network is up and returns a ContentRequest with the decoded HaveNewMsg. When offline, it
 * returns null data and error code -10.
 */
package com.baidu.fb.remind.task;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.remind.request.HaveNewMsgRequest;

import dalberen.pb.HaveNewMsg;

/**
 * 查询是否有新消息 的 实现
 */
public final class HaveNewMsgTask implements MessageTask.TaskConfig {
    @Override
    @SuppressWarnings("unchecked")
    public ResponseMessage<?> process(RequestMessage<?> request) {
        HaveNewMsgRequest<?> taskRequest = (HaveNewMsgRequest<?>) request;
        ProtobufRequest<HaveNewMsg> httpNetRequest = new ProtobufRequest<HaveNewMsg>(taskRequest.getCmd(), 1, taskRequest.getUrl(), HaveNewMsg.class, taskRequest.getBodyBytes());
        ContentRequest<HaveNewMsg> response = null;
        NetworkResponse<HaveNewMsg> netResponse = null;
        if (NetUtil.isNetOk()) {
            netResponse = AdvertisementCacheEntry.sendRequest(httpNetRequest);
            HaveNewMsg havenewmsg = null;
            // The payload is kept only when no error is reported.
            if (netResponse != null && !netResponse.hasError()) {
                havenewmsg = netResponse.data;
            }
            response = new ContentRequest<HaveNewMsg>(taskRequest.getCmd(), havenewmsg);

            // Unlike the other remind tasks, the error code and message always come from the
            // transport response and never from the payload's fields; a null response leaves them
            // unset.
            if (netResponse != null) {
                response.setErrorCode(netResponse.getErrorCode());
                response.setErrorMsg(netResponse.getErrorMsg());
            }
        } else {
            response = new ContentRequest<HaveNewMsg>(taskRequest.getCmd(), null);
            response.setErrorCode(-10);
        }

        // Links the response to the request it answers, in both branches.
        response.setRequestMessage(request);
        return response;
    }
}
