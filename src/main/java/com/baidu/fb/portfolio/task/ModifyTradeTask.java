/*
 * Sends a trade-modification request and returns the outcome as a ContentRequest created before
 * any network work, so the original request is attached on every path. Online, transport error
 * fields are copied first. A non-error response with a payload then sets the data and maps its
 * errorNo to a new error code. Offline, data is set to null and the code is -10.
 */
package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;
import android.os.Build;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.MyIndexRequest;

import dalberen.pb.ModifyTradeResponse;

/**
 * 任务类:修改交易记录
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public final class ModifyTradeTask implements MessageTask.TaskConfig {

    @SuppressWarnings("unchecked")
    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        ContentRequest requestMessage = null;
        MyIndexRequest req = (MyIndexRequest) request;
        requestMessage = new ContentRequest(req.getRequestId());
        requestMessage.setOriginalRequest(req);

        ProtobufRequest protoRequest = new ProtobufRequest(req.getRequestId(), 1,
                req.getFullUrl(), ModifyTradeResponse.class, req.getBodyBytes());

        ModifyTradeResponse data = null;
        boolean isError = false;
        if (NetUtil.isNetOk()) {
            NetworkResponse netmsg = AdvertisementCacheEntry.sendRequest(protoRequest);

            // A null response leaves data unset and the error fields untouched.
            if (netmsg != null) {
                data = (ModifyTradeResponse) netmsg.data;
                isError = netmsg.isError();
                requestMessage.setErrorCode(netmsg.getErrorCode());
                requestMessage.setErrorMsg(netmsg.getErrorMsg());
            }

            if (!isError && netmsg != null && netmsg.data != null) {// set response
                requestMessage.setData(data);
                // errorNo 200 becomes error code 0, and any other value, for example 500, becomes
                // 200.
                requestMessage.setErrorCode(((ModifyTradeResponse) netmsg.data).errorNo == 200
                        ? 0 : 200);
                requestMessage.setErrorMsg(((ModifyTradeResponse) netmsg.data).errorMsg);
            }
        } else {
            requestMessage.setData(null);
            requestMessage.setErrorCode(-10);
        }
        return requestMessage;
    }

}
