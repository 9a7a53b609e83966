/*
 * Runs the earnings-analysis query. When the network is up, it sends the request body as a
 * protobuf request and wraps the parsed StockQuery in a ContentRequest, copying an error code and
 * message onto it. When the network is down, it returns a ContentRequest with no data and error
 * code -10. On both paths the original request is attached before returning.
 */
package com.baidu.fb.portfolio.handler.analysis;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.analysis.EarningsAnalysisRequest;

import dalberen.pb.StockQuery;

/**
 * <p>个股分析</p>
 */
public final class EarningsAnalysisTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        EarningsAnalysisRequest req = (EarningsAnalysisRequest) request;

        ContentRequest<StockQuery> message = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse result = AdvertisementCacheEntry.sendRequest(new ProtobufRequest<StockQuery>(req.getRequestId(), 1, req.getFullUrl(),
                    StockQuery.class, req.getBodyBytes()));

            // A null network response leaves the payload null and the error fields unset.
            StockQuery earningsAnalysisData = result != null ? (StockQuery) result.data : null;

            message = new ContentRequest<StockQuery>(req.getRequestId(), earningsAnalysisData);
            if (result != null) {
                // When nothing was parsed, the transport's error is used; otherwise the server's
                // own errorNo and errorMsg inside the payload are reported.
                if (result.data == null) {
                    message.setErrorCode(result.getErrorCode());
                    message.setErrorMsg(result.getErrorMsg());
                } else {
                    message.setErrorCode(((StockQuery) result.data).errorNo);
                    message.setErrorMsg(((StockQuery) result.data).errorMsg);
                }
            }
        } else {
            message = new ContentRequest<StockQuery>(req.getRequestId() , null);
            message.setErrorCode(-10);
        }
        message.setOriginalRequest(request);
        return message;
    }
}
