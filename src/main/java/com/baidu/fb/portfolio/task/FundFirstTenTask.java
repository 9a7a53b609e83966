/*
 * Loads a fund's top-ten data. It can hand out a cached copy first and then fetch fresh data from
 * the network. At priority 0, bytes cached under the fund code are parsed, and a type-1 result is
 * given to TaskManager2.addTask at once while processing continues. The network result is then
 * built and returned, and on success its data overwrites the cached entry. Without network, the
 * returned result carries error code -10 and whatever the cache produced.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.FundFirstTenRequest;

import dalberen.pb.FundFirstTen;

public final class FundFirstTenTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        ContentRequest<FundFirstTen> contentRequest = null;
        FundFirstTen response = null;
        FundFirstTenRequest firstTenRequest = (FundFirstTenRequest) request;

        // Only priority 0 reads the cache. A parse failure is logged and leaves response null, so
        // the steps below run as if nothing was cached.
        if (firstTenRequest.getPriority() == 0) {
            byte[] byteArray = LoginHelper.getStringCache().getBytes(firstTenRequest.getFundCode() + "");
            if (byteArray != null) {
                try {
                    response = WireHolder.wire.parseFrom(byteArray, FundFirstTen.class);
                    contentRequest =
                            new ContentRequest<FundFirstTen>(firstTenRequest.getRequestType(), response);
                    // 1: 数据来自缓存
                    contentRequest.type = 1;
                    contentRequest.setRequest(request);
                    // The cached result is dispatched rather than returned. One request can
                    // therefore yield two results: this cached one and the one returned at the
                    // end.
                    TaskManager2.getInstance().addTask(contentRequest);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
        ProtobufRequest<FundFirstTen> protobufRequest =
                new ProtobufRequest<>(firstTenRequest.getRequestType(), 1, firstTenRequest.getFullUrl(), FundFirstTen.class, firstTenRequest.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse netResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            // Data is taken only from a non-null, non-error reply. Otherwise response keeps the
            // cached value, or null.
            if ((netResponse != null) && !netResponse.isError()) {
                response = (FundFirstTen) netResponse.data;
                // The fund code is turned into a string with + "", the same key the cache read
                // above uses.
                CacheManager.getInstance().put(firstTenRequest.getFundCode() + "", response);
            }

            // After a failed fetch this result still holds the cached data, paired with the
            // network's error code and message.
            contentRequest = new ContentRequest<>(firstTenRequest.getRequestType(), response);
            if (netResponse != null) {
                contentRequest.setErrorCode(netResponse.getErrorCode());
                contentRequest.setErrorMsg(netResponse.getErrorMsg());
            }
        } else {
            contentRequest = new ContentRequest<>(firstTenRequest.getRequestType(), response);
            // 无网络
            contentRequest.setErrorCode(-10);
        }

        // setRequest runs on both the online and the offline path, so every returned result is
        // linked to its request.
        contentRequest.setRequest(request);
        return contentRequest;
    }
}
