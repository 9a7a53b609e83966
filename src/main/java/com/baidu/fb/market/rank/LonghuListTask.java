/*
 * Loads the longhu list as a RankLonghuList protobuf, from the byte cache or the network, and
 * returns it in a ContentRequest. loadMode 1 reads the cache keyed by the command id. Any other
 * value, including the request's default 2, checks the network and sends the request. A decoded
 * reply is marked type 2, takes the payload's error fields, and is cached only when the request
 * has no non-empty date parameter. A cache hit is marked type 1, and with no network the result
 * carries error -10.
 */
package com.baidu.fb.market.rank;

import android.text.TextUtils;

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
import com.baidu.fb.market.rank.request.LonghuListRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.RankLonghuList;

import java.io.IOException;

/**
 * 龙虎榜列表的后台取数据
 */
public final class LonghuListTask implements MessageTask.TaskConfig {

    @SuppressWarnings("rawtypes")
    @Override
    public ResponseMessage<?> execute(RequestMessage<?> request) {
        ContentRequest<?> contentRequest;
        LonghuListRequest longhuListRequest = (LonghuListRequest) request;

        // Only the undated list is cached: a non-empty date parameter turns caching off, so a
        // dated result never replaces the entry keyed by the command id alone.
        boolean isCache = true;

        // Each step guards the next: null params, a null date and an empty date all leave caching
        // on.
        if (longhuListRequest.getParams() != null
                && longhuListRequest.getParams().get("date") != null
                && !TextUtils.isEmpty((String) longhuListRequest.getParams().get("date"))) {
            isCache = false;
        }

        // The cache path reads only the command-id key, whatever date parameter the request
        // carries, so it always returns the undated list.
        if (longhuListRequest.loadMode == 1) {
            contentRequest = loadFromCache(longhuListRequest);
        } else {// 从网络加载数据
            contentRequest = new ContentRequest<Object>(longhuListRequest.getCmd());
            contentRequest.setRequest(longhuListRequest);

            if (NetUtil.isNetOk()) {
                // 发送网络请求
                NetworkResponse response =
                        AdvertisementCacheEntry.sendRequest(new ProtobufRequest(longhuListRequest
                                .getCmd(), longhuListRequest.getFullUrl(), RankLonghuList.class));
                // 获取返回数据
                RankLonghuList realData = null;
                if (response != null) {
                    realData = (RankLonghuList) response.data;
                    contentRequest.setErrorNo(response.getErrorNo());
                    contentRequest.setErrorMsg(response.getErrorMsg());

                    // The payload's errorNo and errorMsg overwrite the transport fields set just
                    // above, so a decoded reply reports the server's own code.
                    if (!response.isError() && realData != null) {
                        contentRequest.setErrorNo(realData.errorNo.intValue());
                        contentRequest.setErrorMsg(realData.errorMsg);
                        ((ContentRequest<RankLonghuList>) contentRequest).type = 2;
                        ((ContentRequest<RankLonghuList>) contentRequest).setData(realData);
                        // 缓存数据
                        if (isCache) {
                            CacheManager.getInstance().put(
                                    String.valueOf(longhuListRequest.getCmd()), realData);
                        }
                    }
                }
            } else {
                contentRequest = new ContentRequest<Object>(longhuListRequest.getCmd());
                // 无网络
                contentRequest.setErrorNo(-10);
            }
        }
        return contentRequest;
    }

    /*
     * 从缓存获取数据，并返回。
     */
    private static ContentRequest<RankLonghuList> loadFromCache(LonghuListRequest<?> bRequest) {
        ContentRequest<RankLonghuList> contentRequest;
        contentRequest = new ContentRequest<RankLonghuList>(bRequest.getCmd());
        contentRequest.setRequest(bRequest);
        // 缓存不可用时的错误码
        contentRequest.setErrorNo(-1000);

        byte[] dataBytes =
                LoginHelper.getStringCache().getBytes(String.valueOf(bRequest.getCmd()));
        if (dataBytes != null) {
            try {
                RankLonghuList data = WireHolder.wire.parseFrom(dataBytes, RankLonghuList.class);
                if (data != null) {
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
