/*
 * Runs the remind call. process casts to RemindRequest, posts its command, URL and body bytes as a
 * protobuf request when the network is up, and returns a ContentRequest with the decoded Remind,
 * error code and message. When offline, it skips sending and returns null data with error code
 * -10.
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
import com.baidu.fb.remind.request.RemindRequest;

import mystock.pb.Remind;

public final class RemindTask implements MessageTask.TaskConfig {
    @Override
    @SuppressWarnings("unchecked")
    public ResponseMessage<?> process(RequestMessage<?> request) {
        RemindRequest<?> taskRequest = (RemindRequest<?>) request;
        ProtobufRequest<Remind> httpNetRequest = new ProtobufRequest<Remind>(taskRequest.getCmd(), 1, taskRequest.getUrl(), Remind.class, taskRequest.getBodyBytes());
        ContentRequest<Remind> response = null;
        NetworkResponse<Remind> netResponse = null;
        if (NetUtil.isNetOk()) {
            netResponse = AdvertisementCacheEntry.sendRequest(httpNetRequest);
            Remind mRemind = null;
            // The data is kept only when the exchange reports no error.
            if (netResponse != null && !netResponse.hasError()) {
                mRemind = netResponse.data;
            }
            response = new ContentRequest<Remind>(taskRequest.getCmd(), mRemind);

            // Without a decoded payload, the transport's code and message are used; otherwise
            // errorNo and errorMsg are copied from the Remind payload, even when hasError set the
            // data to null above.
            if (netResponse.data == null) {
                response.setErrorCode(netResponse.getErrorCode());
                response.setErrorMsg(netResponse.getErrorMsg());
            } else {
                response.setErrorCode(netResponse.data.errorNo);
                response.setErrorMsg(netResponse.data.errorMsg);
            }
        } else {
            response = new ContentRequest<Remind>(taskRequest.getCmd(), null);
            response.setErrorCode(-10);
        }
        response.setRequestMessage(request);
        return response;
    }
}
