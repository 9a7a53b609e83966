/*
 * Fetches stock ranking data as a protobuf request decoded into StockRank. It returns the
 * NetworkResponse directly, with the original request attached.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.request.StockRankRequest;

import dalberen.pb.StockRank;

/**
 * 股票榜单
 */
public final class StockRankTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        StockRankRequest rankRequest = (StockRankRequest) request;

        // This uses the three-argument ProtobufRequest constructor, which takes no body bytes,
        // unlike the other tasks here that pass 1 and getBodyBytes().
        ProtobufRequest<StockRank> stockRankRequest =
                new ProtobufRequest<>(rankRequest.getRequestType(), rankRequest.getFullUrl(), StockRank.class);
        NetworkResponse response = AdvertisementCacheEntry.sendRequest(stockRankRequest);
        // No network check or cache is involved. The response's error code and data are returned
        // untouched.
        response.setRequest(request);
        return response;
    }
}
