/*
 * Executes a PTokenRequest over a certificate-pinned connection and wraps the parsed PTokenResult
 * in a ContentRequest. It builds a GsonRequest from the request's fullUrl only, without the
 * numeric argument and body bytes that the trade tasks pass. It sends that GsonRequest with a
 * short timeout through sendSecureRequest using the trade.der asset, and copies the network error
 * code and message onto the reply.
 */
package com.baidu.fb.tradesdk.trade.common.task;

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
import com.baidu.fb.tradesdk.trade.common.base.PTokenRequest;
import com.baidu.fb.tradesdk.trade.common.result.PTokenResult;

import java.io.IOException;

public final class PTokenTask implements MessageTask.TaskConfig {

    /**
     * Android平台的上下文，用于取安全证书
     */
    private Context context;

    /**
     * 构造函数。
     * 
     * @param context
     *            Android平台的上下文。
     */
    public PTokenTask(Context context) {
        this.context = context;
    }

    /**
     * The returned message carries the original request, and its data is null whenever the network
     * check fails, sending fails, or the network response reports an error.
     */
    @Override
    public ResponseMessage<?> executeRequest(Request<?> req) {
        // The cast throws ClassCastException if any other request type is routed to this task.
        final PTokenRequest<?> request = (PTokenRequest<?>) req;
        final int requestID = request.getRequestId();
        // fullUrl must already have been built by prepareUrl before this task runs.
        final GsonRequest<PTokenResult> newRequest = new GsonRequest<PTokenResult>(requestID,
                request.getFullUrl(), PTokenResult.class);
        newRequest.setShortTimeout();

        ContentRequest<PTokenResult> response = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse nr = null;

            // An IOException, for example when trade.der cannot be opened, is logged and leaves nr
            // null.
            try {
                nr = AdvertisementCacheEntry.sendSecureRequest(newRequest, context.getAssets()
                        .open("trade.der"), "trade.example", true);
            } catch (IOException ioe) {
                LogUtils.logException(ioe);
            }

            // 从网络上取不到数据
            PTokenResult result = null;
            if (nr != null && !nr.hasError()) {
                result = (PTokenResult) nr.data;
            }

            response = new ContentRequest<PTokenResult>(requestID, result);
            // When nr is null, the reply keeps null data and whatever error code ContentRequest
            // starts with.
            if (nr != null) { // 设置标记
                response.setErrorCode(nr.getErrorCode());
                response.setErrorMessage(nr.getErrorMessage());
            }
        } else {
            // Offline, the reply gets error code -10 and no error message.
            response = new ContentRequest<PTokenResult>(requestID, null);
            response.setErrorCode(-10);
        }

        // 返回结果
        response.setRequest(request);
        return response;
    }

}
