/*
 * Runs a PTokenRequest. It builds a Gson HTTP request to the request's full URL with a short
 * timeout, then sends it as a secure request with the stocktrade.der asset when the network is up.
 * The outcome is always wrapped in a ContentRequest that carries the command id, the parsed
 * PTokenResult or null, any error code and message, and the original request.
 */
package com.baidu.fb.trade.common.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.common.request.PTokenRequest;
import com.baidu.fb.trade.common.result.PTokenResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * pToken请求方法。
 */
public final class PTokenTask implements MessageTask.TaskConfig {

    private Context context;

    /**
     * pToken请求方法。
     *
     * @param context
     */
    public PTokenTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> process(RequestMessage<?> request) {
        // 请求反馈
        ContentRequest cnetRequest;

        // The cast assumes this task is given only PTokenRequest instances. Any other request type
        // throws ClassCastException.
        PTokenRequest ptokenRequest = (PTokenRequest) request;
        final int reqid = ptokenRequest.getCmd();
        HttpRequest httpRequest = new GsonRequest<PTokenResult>(reqid, ptokenRequest.getFullUrl(), PTokenResult.class);
        httpRequest.setShortTimeout();

        // 请求执行
        if (NetUtil.isNetOk()) {
            NetworkResponse response = null;
            PTokenResult result = null;
            try {
                // An IOException from opening the asset or from sending leaves response null. The
                // caller then gets a null payload with no error code set.
                InputStream is = context.getAssets().open("stocktrade.der");
                response = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }

            // Data is read only from an error-free response. A response with an error still passes
            // its code and message on below.
            if (response != null && !response.hasError()) {
                result = (PTokenResult) response.data;
            }

            cnetRequest = new ContentRequest<PTokenResult>(reqid, result);
            if (response != null) {
                cnetRequest.setErrorCode(response.getErrorCode());
                cnetRequest.setErrorMessage(response.getErrorMessage());
            }
        } else {
            // Without a network no HTTP attempt is made, and -10 is the error code for that case.
            cnetRequest = new ContentRequest<PTokenResult>(reqid, null);
            cnetRequest.setErrorCode(-10);
        }
        // Attaching the request lets the receiver reach the request that produced this response.
        cnetRequest.setRequest(ptokenRequest);
        return cnetRequest;
    }
}
