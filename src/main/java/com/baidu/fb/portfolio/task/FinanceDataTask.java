/*
 * Fetches finance data with an optional cache-first step. At priority 0, a cached copy keyed by
 * the built URL is parsed and dispatched at once as a type-1 response through MessageManager. The
 * network request then still runs, and its result is returned. A successful network result is
 * stored under the same URL key. Offline, the returned message carries error code -10 and whatever
 * cached data was parsed, or null.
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
import com.baidu.fb.portfolio.request.FinanceDataRequest;

import dalberen.pb.FinanceData;

public final class FinanceDataTask implements MessageTask.TaskConfig {
    public FinanceDataTask() {
    }

    @Override
    public final ResponseMessage<?> execute(RequestMessage<?> request) {
        FinanceDataRequest financeRequest = (FinanceDataRequest)request;
        String financeUrl = financeRequest.getBuiltUrl();
        FinanceData financeData = null;
        if (financeRequest.getPriority() == 0) {
            // The cache is keyed by getBuiltUrl() while the network call uses getFullUrl(). The
            // CacheManager write below uses the same built URL, so reads and writes match.
            byte[] buffer = LoginHelper.getStringCache().getBytes(financeUrl);
            if (buffer != null) {
                try {
                    financeData = ProtoParser.parseFrom(buffer, FinanceData.class);
                    ContentRequest responseMessage = new ContentRequest(financeRequest.getCmd(), financeData);
                    responseMessage.type = 1;
                    responseMessage.setRequest(request);
                    MessageManager.getInstance().dispatchResponse(responseMessage);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
        
        ProtobufRequest<FinanceData> proto = new ProtobufRequest<FinanceData>(financeRequest.getCmd(), 1, financeRequest.getFullUrl(), FinanceData.class, financeRequest.getBodyBytes());
        ContentRequest<FinanceData> responseMessage;
        if (NetUtil.isNetOk()) {
            NetworkResponse<FinanceData> netReponse = AdvertisementCacheEntry.sendRequest(proto);
            // If the request fails, financeData keeps the value parsed in the priority-0 step, so
            // the returned message can still carry cached data.
            if (netReponse != null && !netReponse.hasError()) {
                financeData = (FinanceData)netReponse.data;
                CacheManager.getInstance().put(financeUrl, financeData);
            }
            responseMessage = new ContentRequest<FinanceData>(financeRequest.getCmd(), financeData);
            if (netReponse != null) {
                // Error fields come from the body's errorNo and errorMsg when data is present,
                // otherwise from the transport response. With a null response they are left unset.
                if (netReponse.data != null) {
                    responseMessage.setErrorCode(((FinanceData)netReponse.data).errorNo.intValue());
                    responseMessage.setErrorMsg(((FinanceData)netReponse.data).errorMsg);
                } else {
                    responseMessage.setErrorCode(netReponse.getErrorCode());
                    responseMessage.setErrorMsg(netReponse.getErrorMsg());
                }
            }
        } else {
            responseMessage = new ContentRequest(financeRequest.getCmd(), financeData);
            responseMessage.setErrorCode(-10);
        }
        responseMessage.setRequest(request);
        return responseMessage;
    }
}
