/*
 * Runs a stock search by posting the GetStocksRequest body to its URL with a short timeout.
 * GsonRequest parses the reply into a SearchResult, which is returned in a ContentRequest linked
 * back to the request. The Context serves only to open the bundled asset given to the secure send.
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
import com.baidu.fb.tradesdk.trade.request.GetStocksRequest;
import com.baidu.fb.tradesdk.trade.result.SearchResult;

import java.io.IOException;

public final class SearchQueryTask implements MessageTask.TaskConfig {

    private Context context;

    /**
     * 构造函数
     *
     * @param ctx 当前任务传入环境信息
     */
    public SearchQueryTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final ResponseMessage<?> run(Request2<?> req) {
        GetStocksRequest request = (GetStocksRequest) req;
        int msgWhat = request.getCmd();
        HttpRequest httpRequest = new GsonRequest<SearchResult>(msgWhat, 1, request.getUrl(), SearchResult.class, request.getBodyBytes());
        httpRequest.setShortTimeout();

        ContentRequest<SearchResult> httpResponse = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse netRep = null;
            try {
                // An IOException while opening the trade.der asset is logged; netRep then stays
                // null, so the payload is null and no error code or message is copied.
                netRep = AdvertisementCacheEntry.sendSecureRequest(httpRequest, context.getAssets().open("trade.der"), "trade-gateway.example", true);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            // A null or errored reply gives a null payload, but any reply still has its error code
            // and message copied.
            SearchResult response = (netRep == null || netRep.hasError()) ? null : (SearchResult) netRep.data;
            httpResponse = new ContentRequest<SearchResult>(msgWhat, response);

            if (netRep != null) {
                httpResponse.setErrorCode(netRep.getErrorCode());
                httpResponse.setErrorMessage(netRep.getErrorMessage());
            }
        } else {
            httpResponse = new ContentRequest<SearchResult>(msgWhat, null);
            // When there is no network, no request is sent; the payload is null and the error code
            // is -10.
            httpResponse.setErrorCode(-10);
        }

        httpResponse.setRequest(request);

        return httpResponse;
    }
}
