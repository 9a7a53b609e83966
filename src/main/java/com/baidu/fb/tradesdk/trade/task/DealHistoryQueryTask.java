/*
 * Fetches historical deals by sending a HistoryBusinessRequest to the trade server and wrapping
 * the parsed DealHistoryQueryResult in a ContentRequest. The request's fullUrl and body bytes
 * become a GsonRequest with a short timeout. It is sent through sendSecureRequest pinned to the
 * trade.der asset, and the network error code and message are copied onto the reply.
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
import com.baidu.fb.tradesdk.trade.request.HistoryBusinessRequest;
import com.baidu.fb.tradesdk.trade.result.DealHistoryQueryResult;

import java.io.IOException;

/**
 * 历史成交
 * 
 */
public final class DealHistoryQueryTask implements MessageTask.TaskConfig {

    /**
     * Used only to open the trade.der certificate from the app assets.
     */
    private Context context;

    public DealHistoryQueryTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * The returned message always holds the original request; its data is null offline, after a
     * send failure, or when the response reports an error.
     */
    @Override
    public ResponseMessage<?> executeRequest(Request<?> req) {
        // Any request type other than HistoryBusinessRequest makes this cast throw
        // ClassCastException.
        final HistoryBusinessRequest request = (HistoryBusinessRequest) req;
        final int requestID = request.getRequestId();

        final GsonRequest<DealHistoryQueryResult> newRequest = new GsonRequest<DealHistoryQueryResult>(
                requestID, 1, request.getFullUrl(),
                DealHistoryQueryResult.class, request.getBodyBytes());
        newRequest.setShortTimeout();

        ContentRequest<DealHistoryQueryResult> response = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse nr = null;
            // An IOException from opening the asset or sending is logged, leaving nr null and the
            // reply without a network error code.
            try {
                nr = AdvertisementCacheEntry.sendSecureRequest(newRequest, context.getAssets()
                        .open("trade.der"), "trade.example", true);
            } catch (IOException ioe) {
                LogUtils.logException(ioe);
            }
            // 从网络上取不到数据
            DealHistoryQueryResult result = null;
            if (nr != null && !nr.hasError()) {
                result = (DealHistoryQueryResult) nr.data;
            }

            response = new ContentRequest<DealHistoryQueryResult>(requestID, result);
            if (nr != null) { // 设置标记
                response.setErrorCode(nr.getErrorCode());
                response.setErrorMessage(nr.getErrorMessage());
            }
        } else {
            response = new ContentRequest<DealHistoryQueryResult>(requestID, null);
            // Without a network the reply gets error code -10 and no message.
            response.setErrorCode(-10);
        }

        // 返回结果
        response.setRequest(request);
        return response;
    }

}
