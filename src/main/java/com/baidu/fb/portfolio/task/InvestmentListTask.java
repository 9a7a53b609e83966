/*
 * Fetches an investment list straight from the network and never caches it. The payload is exposed
 * only when the reply has no error. A payload's errorNo is collapsed to 0 for 200 and to 200 for
 * anything else. Without a network the response carries null data and the code -10.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.InvestmentListRequest;

import dalberen.pb.InvestmentListResponse;

/**
 * 投资事件列表task
 * 数据缓存策略：不缓存
 */
public final class InvestmentListTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        // The cast fails with ClassCastException for any other request type.
        InvestmentListRequest investmentOverviewRequest = (InvestmentListRequest)messageWrapper;

        ContentRequest<InvestmentListResponse> contentRequest = null;
        ProtobufRequest<InvestmentListResponse> protobufRequest = new ProtobufRequest<InvestmentListResponse>(investmentOverviewRequest.getCmd(),
          1, investmentOverviewRequest.getUrl(), InvestmentListResponse.class, investmentOverviewRequest.getBodyBytes());
        if (NetUtil.isNetOk()) {
            InvestmentListResponse response = null;
            NetworkResponse<InvestmentListResponse> networkResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            // A null or errored reply leaves response null, so no stale list is returned.
            if (networkResponse != null && !networkResponse.hasError()) {
                response = networkResponse.data;
            }
            contentRequest = new ContentRequest<InvestmentListResponse>(investmentOverviewRequest.getCmd(), response);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // errorNo 200 is reported as 0; any other value, such as 500, is reported as
                    // 200.
                    contentRequest.setErrorCode(networkResponse.data.errorNo == 200 ? 0 : 200);
                    contentRequest.setErrorMsg(networkResponse.data.errorMsg);
                }
                else {
                    // Without a payload the reply's own error code and message pass through.
                    contentRequest.setErrorCode(networkResponse.getErrorCode());
                    contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            // No request is sent offline; the data is null and the code is -10.
            contentRequest = new ContentRequest<InvestmentListResponse>(investmentOverviewRequest.getCmd(), null);
            contentRequest.setErrorCode(-10);
        }

        // Setting the request last covers both branches before returning.
        contentRequest.setRequest(messageWrapper);
        return contentRequest;
    }
}
