/*
 * Fetches the index-fund list as a FundRankResult, with no cache and no early dispatch. When the
 * network is up, the error code and message come from the payload, or from the transport response
 * if the payload is null. Offline, the content is null and the code is -10.
 */
package com.baidu.fb.fund.task;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.fund.request.IndexFundsRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.FundRankResult;

/**
 *
 * 指数型基金界面的Task
 *
 */
public final class IndexFundsTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> execute(RequestMessage<?> request) {
        IndexFundsRequest indexFundsRequest = (IndexFundsRequest) request;
        ContentRequest resultWrapper;
        // 判断是否有网络
        if (NetUtil.isNetOk()) {
            final NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(new ProtobufRequest
                    (indexFundsRequest.getCmd(), 1,
                            indexFundsRequest.getFullUrl(),
                            FundRankResult.class,
                            indexFundsRequest.getBodyBytes()));
            // networkResponse may be null when the send fails.
            FundRankResult fundRankResult = networkResponse != null ? (FundRankResult) networkResponse.data : null;
            resultWrapper = new ContentRequest<FundRankResult>(indexFundsRequest.getCmd(), fundRankResult);
            if (networkResponse != null) {
                if (networkResponse.data == null) {
                    resultWrapper.setErrorCode(networkResponse.getErrorCode());
                    resultWrapper.setErrorMessage(networkResponse.getErrorMessage());
                } else {
                    // The error number and message come from the parsed payload itself.
                    resultWrapper.setErrorCode(((FundRankResult) networkResponse.data).errorNo.intValue());
                    resultWrapper.setErrorMessage(((FundRankResult) networkResponse.data).errorMsg);
                }
            }
        } else {
            resultWrapper = new ContentRequest<FundRankResult>(indexFundsRequest.getCmd(), null);
            resultWrapper.setErrorCode(-10);
        }
        // The original request is attached on both paths so the response can be traced back to its
        // sender.
        resultWrapper.setOrigRequest(request);
        return resultWrapper;
    }

}
