/*
 * Fetches stock bets data with an optional cache-first step keyed by the stock code as a string.
 * At priority 0, any cached copy is parsed and dispatched at once through MessageManager as a
 * type-1 response. The network request is then sent anyway, and its result is returned. A
 * successful network result overwrites the cache entry under the same key. Offline, the return
 * carries -10 and the cached data, if any.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.MessageManager;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.d.WireHolder.ProtoParser;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.portfolio.request.StockBetsRequest;

import dalberen.pb.StockBets;

public final class StockBetsTask implements MessageTask.TaskConfig {
    public StockBetsTask() {
    }

    @Override
    public final ResponseMessage<?> execute(RequestMessage<?> request) {
        StockBets popularConditionData = null;
        StockBetsRequest betsRequest = (StockBetsRequest)request;
        if (betsRequest.getPriority() == 0) {
            // ""+ turns the stock code into the string key. The cache write below uses the same
            // expression, so both sides match.
            byte[] buffer = LoginHelper.getStringCache().getBytes(""+betsRequest.getStockCode());
            if (buffer != null) {
                try {
                    popularConditionData = ProtoParser.parseFrom(buffer, StockBets.class);
                    ContentRequest responseMessage = new ContentRequest(betsRequest.getCmd(), popularConditionData);
                    responseMessage.type = 1;
                    responseMessage.setRequest(request);
                    MessageManager.getInstance().dispatchResponse(responseMessage);
                } catch (Exception e) {
                    // A parse or dispatch failure is only logged; the network step still runs.
                    LogUtils.logException(e);
                }
            }
        }
        
        ProtobufRequest<StockBets> proto = new ProtobufRequest<StockBets>(betsRequest.getCmd(), 1, betsRequest.getFullUrl(), StockBets.class, betsRequest.getBodyBytes());
        ContentRequest<StockBets> responseMessage;
        if (NetUtil.isNetOk()) {
            NetworkResponse<StockBets> netReponse = AdvertisementCacheEntry.sendRequest(proto);
            // On failure, the cached copy from above stays in popularConditionData and is returned
            // with the transport error.
            if (netReponse != null && !netReponse.hasError()) {
                popularConditionData = (StockBets)netReponse.data;
                CacheManager.getInstance().put(""+betsRequest.getStockCode(), popularConditionData);
            }
            responseMessage = new ContentRequest(betsRequest.getCmd(), popularConditionData);
            if (netReponse != null) {
                // Error code and message come only from the transport response; the body's own
                // fields are not read.
                responseMessage.setErrorCode(netReponse.getErrorCode());
                responseMessage.setErrorMsg(netReponse.getErrorMsg());
            }
        } else {
            responseMessage = new ContentRequest(betsRequest.getCmd(), popularConditionData);
            responseMessage.setErrorCode(-10);
        }
        responseMessage.setRequest(request);
        return responseMessage;
    }
}
