/*
 * Queries deals by sending a DayBusinessRequest to the trade server and returning the parsed
 * DealQueryResult inside a ContentRequest. Its fullUrl and body bytes form a GsonRequest with a
 * short timeout. That request goes through sendSecureRequest using the trade.der certificate
 * asset, and the network error code and message are copied onto the reply.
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
import com.baidu.fb.tradesdk.trade.request.DayBusinessRequest;
import com.baidu.fb.tradesdk.trade.result.DealQueryResult;

import java.io.IOException;

/**
 * 
 * 成交查询
 * 
 */
public final class DealQueryTask implements MessageTask.TaskConfig {

    /**
     * Needed only to open trade.der from the app assets when sending.
     */
    private Context context;

    public DealQueryTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * Every path attaches the original request; data is set only for a network response without an
     * error.
     */
    @Override
    public ResponseMessage<?> executeRequest(Request<?> req) {
        // Routing any other request type here makes this cast throw ClassCastException.
        final DayBusinessRequest request = (DayBusinessRequest) req;
        // 获取到Request的ID
        final int requestID = request.getRequestId();
        // 将Request里面的相关参数传递到Gson里面，Gson将解析出来的Json生成相关的Class
        final GsonRequest<DealQueryResult> newRequest = new GsonRequest<DealQueryResult>(
                requestID, 1, request.getFullUrl(), DealQueryResult.class,
                request.getBodyBytes());
        // 使用短时间的请求
        newRequest.setShortTimeout();

        ContentRequest<DealQueryResult> response = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse nr = null;

            // A failure to open the certificate or to send is logged, and nr stays null.
            try {
                nr = AdvertisementCacheEntry.sendSecureRequest(newRequest, context.getAssets()
                        .open("trade.der"), "trade.example", true);
            } catch (IOException ioe) {
                LogUtils.logException(ioe);
            }
            // 从网络上取不到数据
            DealQueryResult result = null;
            if (nr != null && !nr.hasError()) {
                result = (DealQueryResult) nr.data;
            }

            response = new ContentRequest<DealQueryResult>(requestID, result);
            // Nothing is copied when nr is null, so a send failure yields null data and no error
            // message.
            if (nr != null) { // 设置标记
                response.setErrorCode(nr.getErrorCode());
                response.setErrorMessage(nr.getErrorMessage());
            }
        } else {
            response = new ContentRequest<DealQueryResult>(requestID, null);
            // The no-network reply carries error code -10 and no message.
            response.setErrorCode(-10);
        }

        // 返回结果
        response.setRequest(request);
        return response;
    }

}
