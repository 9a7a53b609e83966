/*
 * Sends an IndexFundsRequest's body bytes to its full URL as a ProtobufRequest expecting a
 * FundRankResult, and returns the NetworkResponse with the originating message attached. There is
 * no cache lookup and no network-state check.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.IndexFundsRequest;

import dalberen.pb.FundRankResult;

/**
 * 基金排行task
 */
public final class FundRankTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> httpMessage) {
        NetworkResponse response = null;

        // The cast assumes only IndexFundsRequest messages reach this task; any other type throws
        // ClassCastException.
        IndexFundsRequest request = (IndexFundsRequest) httpMessage;
        // 发送网络请求
        ProtobufRequest httpProtobufRequest =
                new ProtobufRequest(request.getContext(),
                        1, request.getFullUrl(), FundRankResult.class,
                        request.getBodyBytes());
        response = AdvertisementCacheEntry.sendRequest(httpProtobufRequest);
        response.setRequest(httpMessage);
        return response;
    }

}
