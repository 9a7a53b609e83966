/*
 * Places an order by sending a BuyOrderRequest to the trade server and returning the parsed
 * CallPutOrderResult inside a ContentRequest. The request's fullUrl and body bytes form a
 * GsonRequest with a short timeout. It is sent through sendSecureRequest using the trade.der
 * certificate asset, and the network error code and message are copied onto the reply.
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
import com.baidu.fb.tradesdk.trade.request.BuyOrderRequest;
import com.baidu.fb.tradesdk.trade.result.CallPutOrderResult;

import java.io.IOException;

public final class PutOrderTask implements MessageTask.TaskConfig {

    /**
     * Android平台的上下文，用于取安全证书
     */
    private Context context;

    public PutOrderTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * The original request is attached before returning on every path; data is non-null only when
     * a network response arrives without an error.
     */
    @Override
    public ResponseMessage<?> executeRequest(Request<?> req) {
        // Any request type other than BuyOrderRequest makes this cast throw ClassCastException.
        final BuyOrderRequest request = (BuyOrderRequest) req;
        final int requestID = request.getRequestId();
        final GsonRequest<CallPutOrderResult> newRequest = new GsonRequest<CallPutOrderResult>(
                requestID, 1, request.getFullUrl(), CallPutOrderResult.class,
                request.getBodyBytes());
        newRequest.setShortTimeout();

        ContentRequest<CallPutOrderResult> response = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse nr = null;
            // Failing to open the asset or to send throws IOException, which is logged, and nr
            // stays null.
            try {
                nr = AdvertisementCacheEntry.sendSecureRequest(newRequest, context.getAssets()
                        .open("trade.der"), "trade.example", true);
            } catch (IOException ioe) {
                LogUtils.logException(ioe);
            }

            // 从网络上取不到数据
            CallPutOrderResult result = null;
            if (nr != null && !nr.hasError()) {
                result = (CallPutOrderResult) nr.data;
            }

            response = new ContentRequest<CallPutOrderResult>(requestID, result);
            // With nr null the reply has null data and no copied code or message.
            if (nr != null) { // 设置标记
                response.setErrorCode(nr.getErrorCode());
                response.setErrorMessage(nr.getErrorMessage());
            }

        } else {
            response = new ContentRequest<CallPutOrderResult>(requestID, null);
            // The offline reply carries error code -10 and no message.
            response.setErrorCode(-10);
        }

        // 返回结果
        response.setRequest(request);
        return response;
    }

}
