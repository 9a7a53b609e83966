/*
 * Runs the delete-remind-message call. process casts the request to DelMyStockRemindRequest, wraps
 * its command, URL and body bytes in a protobuf request, and sends it when the network is up. It
 * returns a ContentRequest holding the decoded reply plus an error code and message. When offline,
 * nothing is sent and the response carries error code -10 with no payload.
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
import com.baidu.fb.remind.request.DelMyStockRemindRequest;

import dalberen.pb.DelMyStockRemindMsg;

/**
 * 删除自选股提醒 的 实现
 */
public final class DelMyStockRemindTask implements MessageTask.TaskConfig {
    @Override
    @SuppressWarnings("unchecked")
    public ResponseMessage<?> process(RequestMessage<?> request) {
        // Any other request type here throws ClassCastException.
        DelMyStockRemindRequest<?> taskRequest = (DelMyStockRemindRequest<?>) request;
        ProtobufRequest<DelMyStockRemindMsg> httpNetRequest = new ProtobufRequest<DelMyStockRemindMsg>(taskRequest.getCmd(),
                1, taskRequest.getUrl(), DelMyStockRemindMsg.class, taskRequest.getBodyBytes());
        ContentRequest<DelMyStockRemindMsg> response = null;
        NetworkResponse<DelMyStockRemindMsg> netResponse = null;
        if (NetUtil.isNetOk()) {
            netResponse = AdvertisementCacheEntry.sendRequest(httpNetRequest);
            DelMyStockRemindMsg myStockRemindMsg = null;
            // The payload is kept only when the exchange reports no error; otherwise the response
            // carries null data.
            if (netResponse != null && !netResponse.hasError()) {
                myStockRemindMsg = netResponse.data;
            }
            response = new ContentRequest<DelMyStockRemindMsg>(taskRequest.getCmd(),
                    myStockRemindMsg);

            // Error fields come from the transport when nothing was decoded, and otherwise from
            // the server's errorNo and errorMsg in the payload, even when hasError caused that
            // payload to be dropped above.
            if (netResponse.data == null) {
                response.setErrorCode(netResponse.getErrorCode());
                response.setErrorMsg(netResponse.getErrorMsg());
            } else {
                response.setErrorCode(netResponse.data.errorNo);
                response.setErrorMsg(netResponse.data.errorMsg);
            }
        } else {
            response = new ContentRequest<DelMyStockRemindMsg>(taskRequest.getCmd(), null);
            response.setErrorCode(-10);
        }
        response.setRequestMessage(request);
        return response;
    }
}
