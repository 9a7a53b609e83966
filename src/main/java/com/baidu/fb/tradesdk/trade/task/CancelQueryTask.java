/*
 * Sends a CancelQueryRequest to the trade server and returns the parsed CancelQueryResult inside a
 * ContentRequest. The request's fullUrl and body bytes go into a GsonRequest, which is sent with a
 * short timeout through sendSecureRequest using the trade.der certificate asset. The network error
 * code and message are carried over onto the reply.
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
import com.baidu.fb.tradesdk.trade.request.CancelQueryRequest;
import com.baidu.fb.tradesdk.trade.result.CancelQueryResult;

import java.io.IOException;

/**
 * 
 * 撤单查询
 * 
 */
public final class CancelQueryTask implements MessageTask.TaskConfig {

    /**
     * Android平台的上下文，用于取安全证书
     */
    private Context context;

    public CancelQueryTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * The reply always carries the original request; its data stays null offline, when sending
     * throws, or when the response reports an error.
     */
    @Override
    public ResponseMessage<?> executeRequest(Request<?> req) {
        // Only a CancelQueryRequest may be routed here; any other type makes this cast throw
        // ClassCastException.
        final CancelQueryRequest request = (CancelQueryRequest) req;
        final int requestID = request.getRequestId();
        // 将Request里面的相关参数传递到Gson里面，Gson将解析出来的Json生成相关的Class
        final GsonRequest<CancelQueryResult> newRequest = new GsonRequest<CancelQueryResult>(
                requestID, 1, request.getFullUrl(), CancelQueryResult.class,
                request.getBodyBytes());
        // 使用短时间的请求
        newRequest.setShortTimeout();

        ContentRequest<CancelQueryResult> response = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse nr = null;

            // A failure to open trade.der or to send is logged, and nr stays null.
            try {
                nr = AdvertisementCacheEntry.sendSecureRequest(newRequest, context.getAssets()
                        .open("trade.der"), "trade.example", true);
            } catch (IOException ioe) {
                LogUtils.logException(ioe);
            }
            // 从网络上取不到数据
            CancelQueryResult result = null;
            if (nr != null && !nr.hasError()) {
                result = (CancelQueryResult) nr.data;
            }

            response = new ContentRequest<CancelQueryResult>(requestID, result);
            // With nr null, no error code or message is copied, so a send failure looks like a
            // null-data reply with the starting error code.
            if (nr != null) { // 设置标记
                response.setErrorCode(nr.getErrorCode());
                response.setErrorMessage(nr.getErrorMessage());
            }
        } else {
            response = new ContentRequest<CancelQueryResult>(requestID, null);
            // Offline replies carry error code -10 and no message.
            response.setErrorCode(-10);
        }

        // 返回结果
        response.setRequest(request);
        return response;
    }

}
