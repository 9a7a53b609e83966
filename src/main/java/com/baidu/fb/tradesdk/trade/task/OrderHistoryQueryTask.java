/*
 * Fetches historical orders by sending a HistoryEntrustRequest to the trade server and wrapping
 * the parsed OrderHistoryQueryResult in a ContentRequest. The request's fullUrl and body bytes go
 * into a GsonRequest with a short timeout. It is sent through sendSecureRequest pinned to the
 * trade.der asset, and the network error code and message are transferred onto the reply.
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
import com.baidu.fb.tradesdk.trade.request.HistoryEntrustRequest;
import com.baidu.fb.tradesdk.trade.result.OrderHistoryQueryResult;

import java.io.IOException;

/**
 * 历史委托
 * 
 */
public final class OrderHistoryQueryTask implements MessageTask.TaskConfig {

    /**
     * Kept only to open the trade.der certificate from the app assets.
     */
    private Context context;

    public OrderHistoryQueryTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * The reply holds the original request on every path; its data is null offline, after an
     * IOException, or when the response reports an error.
     */
    @Override
    public ResponseMessage<?> executeRequest(Request<?> req) {
        // This cast throws ClassCastException for any request type other than
        // HistoryEntrustRequest.
        final HistoryEntrustRequest request = (HistoryEntrustRequest) req;
        // 获取到Request的ID
        final int requestID = request.getRequestId();
        // 将Request里面的相关参数传递到Gson里面，Gson将解析出来的Json生成相关的Class
        final GsonRequest<OrderHistoryQueryResult> newRequest = new GsonRequest<OrderHistoryQueryResult>(
                requestID, 1, request.getFullUrl(),
                OrderHistoryQueryResult.class, request.getBodyBytes());
        // 使用短时间的请求
        newRequest.setShortTimeout();

        ContentRequest<OrderHistoryQueryResult> response = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse nr = null;
            // An IOException while opening trade.der or sending is logged and leaves nr null, so
            // no network error code reaches the reply.
            try {
                nr = AdvertisementCacheEntry.sendSecureRequest(newRequest, context.getAssets()
                        .open("trade.der"), "trade.example", true);
            } catch (IOException ioe) {
                LogUtils.logException(ioe);
            }
            // 从网络上取不到数据
            OrderHistoryQueryResult result = null;
            if (nr != null && !nr.hasError()) {
                result = (OrderHistoryQueryResult) nr.data;
            }

            response = new ContentRequest<OrderHistoryQueryResult>(requestID, result);
            if (nr != null) { // 设置标记
                response.setErrorCode(nr.getErrorCode());
                response.setErrorMessage(nr.getErrorMessage());
            }
        } else {
            response = new ContentRequest<OrderHistoryQueryResult>(requestID, null);
            // When the network check fails the reply gets error code -10 and no message.
            response.setErrorCode(-10);
        }

        // 返回结果
        response.setRequest(request);
        return response;
    }

}
