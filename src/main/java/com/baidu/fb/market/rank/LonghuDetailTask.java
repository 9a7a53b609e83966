/*
 * Loads longhu detail data as a RankLonghuDetail protobuf, from the byte cache or the network, and
 * wraps it in a ContentRequest. execute first builds a cache key from the command id followed by
 * the reason_id, stock_code and date parameters. It then reads the cache when loadMode is 1 and
 * uses the network for any other value. A decoded network reply is marked type 2, takes its error
 * fields from the payload, and is cached under that key. A cache hit is marked type 1. With no
 * network the result carries error -10.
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
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.market.rank.request.LonghuDetailRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.RankLonghuDetail;

import java.io.IOException;

/**
 * 龙虎榜详细的后台取数据
 */
public final class LonghuDetailTask implements MessageTask.TaskConfig {

    @SuppressWarnings("rawtypes")
    @Override
    public ResponseMessage<?> execute(RequestMessage<?> request) {
        ContentRequest<?> contentRequest;
        LonghuDetailRequest longhuDetailRequest = (LonghuDetailRequest) request;

        // Absent parameters stay empty strings, so the key always builds; e.g. reason "x", no
        // stock code and date "y" append "x" then "y" to the command id text.
        String reasonId = "";
        String stockCode = "";
        String date = "";

        if (longhuDetailRequest.getParams().get("reason_id") != null) {
            reasonId = (String) longhuDetailRequest.getParams().get("reason_id");
        }
        if (longhuDetailRequest.getParams().get("stock_code") != null) {
            stockCode = (String) longhuDetailRequest.getParams().get("stock_code");
        }
        if (longhuDetailRequest.getParams().get("date") != null) {
            date = (String) longhuDetailRequest.getParams().get("date");
        }

        String cacheKey =
                String.valueOf(longhuDetailRequest.getCmd()) + reasonId + stockCode + date;
        // LonghuDetailRequest starts loadMode at 2, so the cache path runs only when a caller sets
        // it to 1 explicitly.
        if (longhuDetailRequest.loadMode == 1) {
            contentRequest = loadFromCache(longhuDetailRequest, cacheKey);
        } else {// 从网络加载数据
            contentRequest = new ContentRequest<Object>(longhuDetailRequest.getCmd());
            contentRequest.setRequest(longhuDetailRequest);

            if (NetUtil.isNetOk()) {
                // 发送网络请求
                NetworkResponse response =
                        AdvertisementCacheEntry.sendRequest(new ProtobufRequest(longhuDetailRequest
                                .getCmd(), longhuDetailRequest.getFullUrl(),
                                RankLonghuDetail.class));
                // 获取返回数据
                RankLonghuDetail realData = null;
                if (response != null) {
                    realData = (RankLonghuDetail) response.data;
                    // Transport error fields are set first; when a payload decodes, its own
                    // errorNo and errorMsg overwrite them, so the server's code is what callers
                    // see.
                    contentRequest.setErrorNo(response.getErrorNo());
                    contentRequest.setErrorMsg(response.getErrorMsg());

                    if (!response.isError() && realData != null) {
                        contentRequest.setErrorNo(realData.errorNo.intValue());
                        contentRequest.setErrorMsg(realData.errorMsg);
                        ((ContentRequest<RankLonghuDetail>) contentRequest).type = 2;
                        ((ContentRequest<RankLonghuDetail>) contentRequest).setData(realData);
                        // 缓存数据
                        CacheManager.getInstance().put(cacheKey, realData);
                    }
                }
            } else {
                contentRequest = new ContentRequest<Object>(longhuDetailRequest.getCmd());
                // 无网络
                contentRequest.setErrorNo(-10);
            }
        }
        return contentRequest;
    }

    private static ContentRequest<RankLonghuDetail> loadFromCache(LonghuDetailRequest<?> bRequest,
            String cacheKey) {
        ContentRequest<RankLonghuDetail> contentRequest;
        contentRequest = new ContentRequest<RankLonghuDetail>(bRequest.getCmd());
        contentRequest.setRequest(bRequest);
        // 缓存不可用时的错误码
        contentRequest.setErrorNo(-1000);

        // Looks up the composite key built in execute, so each reason, stock and date combination
        // is read as a separate entry.
        byte[] dataBytes = LoginHelper.getStringCache().getBytes(cacheKey);
        if (dataBytes != null) {
            try {
                RankLonghuDetail data = WireHolder.wire.parseFrom(dataBytes, RankLonghuDetail.class);
                if (data != null) {
                    // On a hit the result is marked type 1 and -1000 is cleared to 0; a missing
                    // entry, a parse IOException or a null parse keep -1000 and no data.
                    contentRequest.type = 1;
                    contentRequest.setData(data);
                    contentRequest.setErrorNo(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return contentRequest;
    }
}
