/*
 * Fetches the Shanghai and Shenzhen fund-flow data from the server as a MainRank, converts it to
 * FullData for the caller, and stores the raw MainRank under the fixed key that MainRankTask
 * reads. Nothing is stored when the call fails or the body is empty.
 */
package com.baidu.fb.market.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.market.data.FullData;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.request.FundsShszRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.MainRank;

/**
 * 上证指数与深证指数的资金流入信息
 */
public final class FundsShszTask implements MessageTask.TaskConfig {
    /**
     * execute
     *
     * @param in Request2
     * @return ResponseMessage
     */
    @Override
    public final ResponseMessage<?> execute(Request2<?> in) {
        FundsShszRequest request = (FundsShszRequest) in;
        ContentRequest<FullData> response = new ContentRequest<FullData>(request.getCmd());
        response.setRequest(request);
        ProtobufRequest<MainRank> httpRequest = new ProtobufRequest<MainRank>(request.getCmd(),
                request.getFullUrl(), MainRank.class);
        NetworkResponse<MainRank> httpResponse = AdvertisementCacheEntry.sendRequest(httpRequest);

        if (httpResponse != null) {
            // The server's error code and message are copied before the body is checked.
            response.setErrorCode(httpResponse.getErrorCode());
            response.setErrorMessage(httpResponse.getErrorMessage());
            MainRank data = httpResponse.data;
            if (!httpResponse.isError() && data != null) {
                // The caller receives the converted FullData while the cache keeps the unconverted
                // MainRank, so readers must convert it again, as MainRankTask does.
                response.setData(RankDataBuilder.buildFundFlowRank(data));
                CacheManager.getInstance().put("2001723", data);
            }
        } else {
            // No reply at all maps to error code -1.
            response.setErrorCode(-1);
        }
        return response;
    }
}
