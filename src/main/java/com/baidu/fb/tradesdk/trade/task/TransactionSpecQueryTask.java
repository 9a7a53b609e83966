/*
 * Runs a query for a BuySellFiveRequest by posting its body to its URL with a short timeout.
 * GsonRequest parses the reply into a TransactionSpecResult, which is returned in a ContentRequest
 * linked back to the request. The Context is held only to open the bundled asset passed to the
 * secure send.
 */
package com.baidu.fb.tradesdk.trade.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.tradesdk.trade.request.BuySellFiveRequest;
import com.baidu.fb.tradesdk.trade.result.TransactionSpecResult;

import java.io.IOException;

public final class TransactionSpecQueryTask implements MessageTask.TaskConfig {

    private Context context;

    /**
     * 构造函数
     *
     * @param ctx 当前任务传入环境信息
     */
    public TransactionSpecQueryTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final ResponseMessage<?> run(Request2<?> req) {
        BuySellFiveRequest request = (BuySellFiveRequest) req;
        int msgWhat = request.getCmd();
        HttpRequest httpRequest = new GsonRequest<TransactionSpecResult>(msgWhat, 1, request.getUrl(), TransactionSpecResult.class, request.getBodyBytes());
        httpRequest.setShortTimeout();

        ContentRequest<TransactionSpecResult> httpResponse = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse netRep = null;
            try {
                // If opening the trade.der asset throws IOException, it is logged and netRep
                // remains null, so the result has a null payload and no error code or message is
                // copied.
                netRep = AdvertisementCacheEntry.sendSecureRequest(httpRequest, context.getAssets().open("trade.der"), "trade-gateway.example", true);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            // A null or errored reply leaves the payload null; the error code and message are
            // copied whenever a reply exists, so callers can still see why it failed.
            TransactionSpecResult response = (netRep == null || netRep.hasError()) ? null : (TransactionSpecResult) netRep.data;
            httpResponse = new ContentRequest<TransactionSpecResult>(msgWhat, response);

            if (netRep != null) {
                httpResponse.setErrorCode(netRep.getErrorCode());
                httpResponse.setErrorMessage(netRep.getErrorMessage());
            }
        } else {
            httpResponse = new ContentRequest<TransactionSpecResult>(msgWhat, null);
            // Without a network connection nothing is sent; the payload is null and the error code
            // is -10.
            httpResponse.setErrorCode(-10);
        }

        httpResponse.setRequest(request);

        return httpResponse;
    }
}
