/*
 * Runs the remind-message list call. process casts to MyStockRemindRequest, sends its command, URL
 * and body as a protobuf request when the network is up, and wraps the decoded MyStockRemindList
 * with an error code and message in a ContentRequest. When offline, nothing is sent and the result
 * has null data and error code -10.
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
import com.baidu.fb.remind.request.MyStockRemindRequest;

import dalberen.pb.MyStockRemindList;

public final class MyStockRemindListTask implements MessageTask.TaskConfig {
    @Override
    @SuppressWarnings("unchecked")
    public ResponseMessage<?> process(RequestMessage<?> request) {
        MyStockRemindRequest<?> taskRequest = (MyStockRemindRequest<?>) request;
        ProtobufRequest<MyStockRemindList> httpNetRequest = new ProtobufRequest<MyStockRemindList>(taskRequest.getCmd(), 1, taskRequest.getUrl(), MyStockRemindList.class, taskRequest.getBodyBytes());
        ContentRequest<MyStockRemindList> response = null;
        NetworkResponse<MyStockRemindList> netResponse = null;
        if (NetUtil.isNetOk()) {
            netResponse = AdvertisementCacheEntry.sendRequest(httpNetRequest);
            MyStockRemindList myStockRemindList = null;
            // A reply flagged with an error yields null data, even if something was decoded.
            if (netResponse != null && !netResponse.hasError()) {
                myStockRemindList = netResponse.data;
            }
            response = new ContentRequest<MyStockRemindList>(taskRequest.getCmd(), myStockRemindList);
            // With a decoded payload, the server's own errorNo and errorMsg take precedence over
            // transport codes. For example, a decoded list with errorNo 0 reports 0 regardless of
            // what hasError said.
            if (netResponse.data == null) {
                response.setErrorCode(netResponse.getErrorCode());
                response.setErrorMsg(netResponse.getErrorMsg());
            } else {
                response.setErrorCode(netResponse.data.errorNo);
                response.setErrorMsg(netResponse.data.errorMsg);
            }
        } else {
            response = new ContentRequest<MyStockRemindList>(taskRequest.getCmd(), null);
            response.setErrorCode(-10);
        }
        response.setRequestMessage(request);
        return response;
    }
}
