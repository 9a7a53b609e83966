/*
 * Supplies fund ranking data as BoardData, which RankDataBuilder builds from a MainRank protobuf
 * taken from the network or from a local byte cache. execute picks the path from loadMode: 2 reads
 * the cache, and any other value, including the default 1, sends a request. A network result is
 * marked status 1 and its raw MainRank is cached under the command id text. A cache result is
 * marked status 2. Errors travel only in the error number: -1 for no response, -1000 for an
 * unusable cache, otherwise the transport's code.
 */
package com.baidu.fb.market.rank;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.market.data.BoardData;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.rank.request.FundRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.MainRank;

import java.io.IOException;

/**
 * 基金方案后台取数据
 */
public final class FundRankTask implements MessageTask.TaskConfig {
    @Override
    public ResponseMessage<?> execute(RequestMessage<?> request) {
        ContentRequest<BoardData> contentRequest;
        FundRankRequest fundRequest = (FundRankRequest) request;
        if (fundRequest.loadMode == 2) {
            // 从缓存加载
            contentRequest = loadFromCache(fundRequest);
        } else {
            contentRequest = new ContentRequest<BoardData>(fundRequest.getCmd());
            contentRequest.setRequest(fundRequest);

            NetworkResponse response =
                    AdvertisementCacheEntry.sendRequest(new ProtobufRequest(fundRequest.getCmd(),
                            fundRequest.getFullUrl(), MainRank.class));
            // Error fields are copied before the success check, so a failed reply still reports
            // its code and message while no data is set and nothing is cached.
            if (response != null) {
                MainRank realData = (MainRank) response.data;
                contentRequest.setErrorNo(response.getErrorNo());
                contentRequest.setErrorMsg(response.getErrorMsg());

                if (!response.isError() && realData != null) {
                    BoardData marketData = RankDataBuilder.buildFundRank(realData);
                    marketData.status = 1;
                    contentRequest.setData(marketData);

                    // The raw protobuf, not the built BoardData, is stored, keyed by the command
                    // id in decimal text, the same key string loadFromCache looks up.
                    CacheManager.getInstance().put(String.valueOf(fundRequest.getCmd()), realData);
                }
            } else {
                contentRequest.setErrorNo(-1);
            }
        }

        return contentRequest;
    }

    private static ContentRequest<BoardData> loadFromCache(FundRankRequest hkRequest) {
        ContentRequest<BoardData> contentRequest;
        contentRequest = new ContentRequest<BoardData>(hkRequest.getCmd());
        contentRequest.setRequest(hkRequest);
        // 缓存不可用时的错误码
        contentRequest.setErrorNo(-1000);

        byte[] dataBytes =
                LoginHelper.getStringCache().getBytes(String.valueOf(hkRequest.getCmd()));
        if (dataBytes != null) {
            try {
                MainRank data = WireHolder.wire.parseFrom(dataBytes, MainRank.class);
                if (data != null) {
                    BoardData marketData = RankDataBuilder.buildFundRank(data);
                    marketData.status = 2;
                    contentRequest.setData(marketData);

                    contentRequest.setErrorNo(0);
                }
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }

        return contentRequest;
    }
}
