/*
 * Runs a sell-count query by posting the SellCountRequest body to its URL with a short timeout.
 * GsonRequest parses the reply into a PutQueryResult, which is returned in a ContentRequest linked
 * back to the request. The Context is used only to open the bundled asset passed to the secure
 * send.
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
import com.baidu.fb.tradesdk.trade.request.SellCountRequest;
import com.baidu.fb.tradesdk.trade.result.PutQueryResult;

import java.io.IOException;

public final class PutQueryTask implements MessageTask.TaskConfig {

    private Context context;

    /**
     * 构造函数
     *
     * @param ctx 当前任务传入环境信息
     */
    public PutQueryTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final ResponseMessage<?> run(Request2<?> req) {
        SellCountRequest request = (SellCountRequest) req;
        int msgWhat = request.getCmd();
        HttpRequest httpRequest = new GsonRequest<PutQueryResult>(msgWhat, 1, request.getUrl(), PutQueryResult.class, request.getBodyBytes());
        httpRequest.setShortTimeout();

        ContentRequest<PutQueryResult> httpResponse = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse netRep = null;
            try {
                // If opening the trade.der asset fails with IOException, the error is logged and
                // netRep stays null, giving a null payload with no error code or message copied.
                netRep = AdvertisementCacheEntry.sendSecureRequest(httpRequest, context.getAssets().open("trade.der"), "trade-gateway.example", true);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            // A null or errored reply leaves the payload null, while the error code and message
            // are still copied from any reply that exists.
            PutQueryResult response = (netRep == null || netRep.hasError()) ? null : (PutQueryResult) netRep.data;
            httpResponse = new ContentRequest<PutQueryResult>(msgWhat, response);

            if (netRep != null) {
                httpResponse.setErrorCode(netRep.getErrorCode());
                httpResponse.setErrorMessage(netRep.getErrorMessage());
            }
        } else {
            httpResponse = new ContentRequest<PutQueryResult>(msgWhat, null);
            // With no network nothing is sent; the payload is null and the error code is -10.
            httpResponse.setErrorCode(-10);
        }

        httpResponse.setRequest(request);

        return httpResponse;
    }
}
