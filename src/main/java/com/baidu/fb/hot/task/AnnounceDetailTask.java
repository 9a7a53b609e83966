/*
 * Loads an announce detail in two steps. For a priority-0 request it first parses bytes cached
 * under the built URL and delivers them right away through TaskManager2, marked as cached; it then
 * always queries the network and returns that result. A caller can therefore get two responses for
 * one request, the cached one first. A network result with data and no error is put into
 * CacheManager under the same key.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.AnnounceDetailRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.AnnounceDetailInterface;

/**
 * 研报、公告详情列表加载任务
 */
public final class AnnounceDetailTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        AnnounceDetailRequest request = (AnnounceDetailRequest) request2;
        AnnounceDetailInterface detailInterface = null;
        String cacheKey = request.getBuiltUrl();
        // Other priorities skip the cache and go straight to the network.
        if (request.getPriority() == 0) {
            byte[] data = LoginHelper.getStringCache().loadBytes(cacheKey);
            if (data != null) {
                try {
                    detailInterface = WireHolder.wire.parseFrom(data, AnnounceDetailInterface.class);
                    ContentRequest<AnnounceDetailInterface> requestCache = new ContentRequest<AnnounceDetailInterface>(request.getCmd(), detailInterface);
                    // 标记为缓存结果
                    requestCache.type = 1;
                    requestCache.setRequest(request2);
                    TaskManager2.getInstance().deliver(requestCache);
                } catch (Exception ex) {
                    // A parse or delivery failure is only logged; the network load below still
                    // runs.
                    LogUtils.logException(ex);
                }
            }
        }

        // 重新从网络拉数据
        ProtobufRequest<AnnounceDetailInterface> bdRequest = new ProtobufRequest<AnnounceDetailInterface>(request.getCmd(), 1, request.getUrl(), AnnounceDetailInterface.class, request.getBodyBytes());
        ContentRequest<AnnounceDetailInterface> bdResponse;
        if (NetUtil.isNetOk() == true) {
            NetworkResponse<AnnounceDetailInterface> response = AdvertisementCacheEntry.sendRequest(bdRequest);
            if (response != null && !response.isError()) {
                // On a transport error, detailInterface keeps whatever the cache step parsed, so
                // the result can carry cached data with error codes attached.
                detailInterface = response.data;
            }

            bdResponse = new ContentRequest<AnnounceDetailInterface>(request.getCmd(), detailInterface);
            if (response != null) {
                if (response.data != null) {
                    bdResponse.setErrorNo(response.data.errorNo);
                    bdResponse.setErrorMsg(response.data.errorMsg);
                } else {
                    bdResponse.setErrorNo(response.getErrorNo());
                    bdResponse.setErrorMsg(response.getErrorMsg());
                }
            }
            // Cached only when there is data and the result's isError is false; the check uses
            // detailInterface, which may still be the copy parsed from the cache above.
            if (detailInterface != null && !bdResponse.isError()) {
                CacheManager.getInstance().put(cacheKey, detailInterface);
            }
        } else {
            // Offline, the result still carries the parsed cache copy if there was one, else null.
            bdResponse = new ContentRequest<AnnounceDetailInterface>(request.getCmd(), detailInterface);
            // 无网络
            bdResponse.setErrorNo(-10);
        }
        bdResponse.setRequest(request2);
        return bdResponse;
    }
}
