/*
 * Executes transfer requests: it takes a BaseRequest's command id, full URL and body, sends them
 * as a Gson-parsed request with a short timeout, and wraps the outcome in a ContentRequest tied
 * back to the original message. When NetUtil reports no network, nothing is sent and the reply
 * carries error -10 with null data.
 */
package com.baidu.fb.trade.transfer.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.common.request.BaseRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * task for transfer call
 *
 */
public final class TransferTask<T> implements MessageTask.TaskConfig {
    private Class<T> dataClass;
    private Context appContext;

    /**
     * @param context context
     */
    public TransferTask(Context context, Class<T> dataClass) {
        appContext = context.getApplicationContext();
        this.dataClass = dataClass;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final ResponseMessage<?> execute(Request2<?> requestMessage) {
        // 通过网络请求
        ContentRequest<?> contentRequest;

        // Unchecked cast: execute works only with BaseRequest messages, and any other Request2
        // throws ClassCastException.
        BaseRequest<T> request = (BaseRequest<T>) requestMessage;
        int taskId = request.getCmd();

        GsonRequest<T> gsonRequest = new GsonRequest<T>(taskId, 1,
                request.getFullUrl(), dataClass, request.getBodyBytes());
        gsonRequest.setShortTimeout();

        NetworkResponse response = null;
        if (NetUtil.isNetOk()) {
            InputStream stocktrade = null;
            try {
                stocktrade = appContext.getAssets().open("stocktrade.der");
                // The stocktrade.der asset stream is opened anew on every call and handed to
                // sendSecureRequest; an IOException is only logged, leaving response null.
                response = AdvertisementCacheEntry.sendSecureRequest(gsonRequest, stocktrade,
                        null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            T output = null;
            // The payload is kept only when a response arrived without error; otherwise output
            // stays null, but a non-null response still has its error code and text copied.
            if (null != response) {
                if (!response.hasError()) {
                    output = (T) response.data;
                }
            }
            contentRequest = new ContentRequest<T>(taskId, output);
            if (response != null) {
                contentRequest.setError(response.getErrorCode());
                contentRequest.setErrorString(response.getErrorString());
            }
        } else {
            contentRequest = new ContentRequest<T>(taskId, null);
            // 网络不可用
            contentRequest.setError(-10);
        }
        // Attaching the request lets receivers such as DealPage read its command id back through
        // getOriginalMessage.
        contentRequest.setOriginalMessage(requestMessage);

        return contentRequest;
    }
}
