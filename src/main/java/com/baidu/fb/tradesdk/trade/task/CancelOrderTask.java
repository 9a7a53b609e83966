/*
 * Sends a cancel-order call to the trade server and returns the parsed CancelOrderResult inside a
 * ContentRequest. executeRequest builds a GsonRequest from the CancelOrderRequest's fullUrl and
 * body bytes and sends it with a short timeout through sendSecureRequest, pinned to the trade.der
 * asset. It then copies the server error code and message onto the reply.
 */
package com.baidu.fb.tradesdk.trade.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.tradesdk.trade.request.CancelOrderRequest;
import com.baidu.fb.tradesdk.trade.result.CancelOrderResult;

import java.io.IOException;

/**
 * 撤单接口
 * 
 */
public final class CancelOrderTask implements MessageTask.TaskConfig {

    /**
     * Android平台的上下文，用于取安全证书
     */
    private Context context;

    public CancelOrderTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * Data is set only when a network response arrives without an error; every path attaches the
     * original request before returning.
     */
    @Override
    public ResponseMessage<?> executeRequest(Request<?> req) {
        // The cast throws ClassCastException if any other request type is routed here.
        final CancelOrderRequest request = (CancelOrderRequest) req;
        final int requestID = request.getRequestId();
        final GsonRequest<CancelOrderResult> newRequest = new GsonRequest<CancelOrderResult>(
                requestID, 1, request.getFullUrl(), CancelOrderResult.class,
                request.getBodyBytes());
        newRequest.setShortTimeout();

        ContentRequest<CancelOrderResult> response = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse nr = null;
            // An IOException while opening the asset or sending is logged and leaves nr null, so
            // the reply gets no error code from the network.
            try {
                nr = AdvertisementCacheEntry.sendSecureRequest(newRequest, context.getAssets()
                        .open("trade.der"), "trade.example", true);
            } catch (IOException ioe) {
                LogUtils.logException(ioe);
            }

            // 从网络上取不到数据
            CancelOrderResult result = null;
            if (nr != null && !nr.hasError()) {
                result = (CancelOrderResult) nr.data;
            }

            response = new ContentRequest<CancelOrderResult>(requestID, result);
            if (nr != null) { // 设置标记
                response.setErrorCode(nr.getErrorCode());
                response.setErrorMessage(nr.getErrorMessage());
            }

        } else {
            response = new ContentRequest<CancelOrderResult>(requestID, null);
            // No network means error code -10 and no message.
            response.setErrorCode(-10);
        }

        // 返回结果
        response.setRequest(request);
        return response;
    }

}
