/*
 * Validates a trade token by sending a request to the trade server and wrapping the parsed
 * CheckTradeTokenResult in a ContentRequest. The incoming request is cast to BuySellFiveRequest,
 * and its fullUrl and body bytes feed a GsonRequest sent with a short timeout through
 * sendSecureRequest and the trade.der asset. The network error code and message are then copied
 * onto the reply.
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
import com.baidu.fb.tradesdk.trade.request.BuySellFiveRequest;
import com.baidu.fb.tradesdk.trade.result.CheckTradeTokenResult;

import java.io.IOException;

/**
 * 交易Token验证的任务
 */
public final class CheckTradeTokenTask implements MessageTask.TaskConfig {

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
    public CheckTradeTokenTask(Context context) {
        this.context = context;
    }

    /**
     * The original request is attached on every path, and the data is non-null only for a network
     * response without an error.
     */
    @Override
    public ResponseMessage<?> executeRequest(Request<?> req) {
        // Only a BuySellFiveRequest is accepted here; any other request type makes this cast throw
        // ClassCastException.
        final BuySellFiveRequest request = (BuySellFiveRequest) req;
        final int requestID = request.getRequestId();
        final GsonRequest<CheckTradeTokenResult> newRequest = new GsonRequest<CheckTradeTokenResult>(
                requestID, 1, request.getFullUrl(), CheckTradeTokenResult.class,
                request.getBodyBytes());
        newRequest.setShortTimeout(); // 设置超时时间

        ContentRequest<CheckTradeTokenResult> response = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse nr = null;
            // Opening trade.der or sending may throw IOException; it is logged and nr remains
            // null.
            try {
                nr = AdvertisementCacheEntry.sendSecureRequest(newRequest, context.getAssets()
                        .open("trade.der"), "trade.example", true);
            } catch (IOException ioe) {
                LogUtils.logException(ioe);
            }

            // 从网络上取不到数据
            CheckTradeTokenResult result = null;
            if (nr != null && !nr.hasError()) {
                result = (CheckTradeTokenResult) nr.data;
            }

            response = new ContentRequest<CheckTradeTokenResult>(requestID, result);
            // When nr is null the reply keeps null data and no copied error code or message.
            if (nr != null) { // 设置标记
                response.setErrorCode(nr.getErrorCode());
                response.setErrorMessage(nr.getErrorMessage());
            }
        } else {
            response = new ContentRequest<CheckTradeTokenResult>(requestID, null);
            // The offline branch sets error code -10 and leaves the message unset.
            response.setErrorCode(-10);
        }

        // 返回结果
        response.setRequest(request);
        return response;
    }

}
