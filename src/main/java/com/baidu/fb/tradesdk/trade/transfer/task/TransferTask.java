/*
 * Performs the network call for each transfer request and wraps the outcome in a ContentRequest.
 * process builds a GsonRequest from the request's command, URL and body bytes, parsing into the
 * class given at construction. It executes that request through HttpsClient only when NetUtil
 * reports the network is up. Without a network it skips the call and sets error code -10. In both
 * paths the original request is attached to the reply.
 */
package com.baidu.fb.tradesdk.trade.transfer.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.HttpsClient;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;

import java.io.IOException;

public final class TransferTask<T> implements MessageTask.TaskConfig {

    private Context context;

    private Class<T> resultClass;

    public TransferTask(Context context, Class<T> cls) {
        // Keeps the application context so the task does not hold an activity; it is used only to
        // open the asset.
        this.context = context.getApplicationContext();
        this.resultClass = cls;
    }

    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        ContentRequest contentRequest;
        // process expects a TradeRequest; any other Request2 fails this cast.
        TradeRequest tradeRequest = (TradeRequest) request2;
        int cmd = tradeRequest.getCmd();
        NetworkResponse networkResponse = null;
        GsonRequest gsonRequest = new GsonRequest<>(cmd, 1, tradeRequest.getUrl(), this.resultClass, tradeRequest.getBodyBytes());
        gsonRequest.setShortTimeout();
        if (NetUtil.isNetOk()) {
            try {
                // HTTPS request checked against the bundled trade.der certificate
                networkResponse = HttpsClient.execute(gsonRequest, this.context.getAssets().open("trade.der"), "trade.broker.example", true);
            } catch (IOException exception) {
                LogUtils.logException(exception);
            }
            // The constructor receives data only for a response without error. When any response
            // exists, setData then stores its data anyway, together with its error code.
            contentRequest = new ContentRequest<>(cmd, networkResponse != null && !networkResponse.hasError() ? networkResponse.data : null);
            if (networkResponse != null) {
                contentRequest.setData(networkResponse.data);
                contentRequest.setErrorCode(networkResponse.getErrorCode());
            }
        } else {
            contentRequest = new ContentRequest<>(cmd, null);
            // -10 marks the no-network case for handlers reading getErrorCode.
            contentRequest.setErrorCode(-10);
        }
        // Handlers such as CancelPage cast getRequest() back to read flags that were set before
        // sending.
        contentRequest.setRequest(tradeRequest);
        return contentRequest;
    }
}
