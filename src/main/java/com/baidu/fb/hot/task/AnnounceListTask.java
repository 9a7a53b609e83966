/*
 * Loads an announce list the same way, cache first and then network, but the cache is read only
 * for priority-0 requests whose filter reports hasFilter, and written only when the filter does.
 * Cached bytes are parsed and delivered at once through TaskManager2, marked as cached. The
 * network result is then built into a ContentRequest with its error fields and returned, so a
 * filtered priority-0 call may yield two responses.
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
import com.baidu.fb.hot.concept.AnnounceListRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.AnnounceListInterface;

/**
 * 研报、公告列表加载任务
 */
public final class AnnounceListTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        AnnounceListRequest request = (AnnounceListRequest) request2;
        AnnounceListInterface listInterface = null;
        String cacheKey = request.getBuiltUrl();
        // Both conditions are needed; an unfiltered list never reads the cache.
        if (request.getPriority() == 0 && request.getFilter().hasFilter()) {
            byte[] data = LoginHelper.getStringCache().loadBytes(cacheKey);
            if (data != null) {
                try {
                    listInterface = WireHolder.wire.parseFrom(data, AnnounceListInterface.class);
                    ContentRequest<AnnounceListInterface> requestCache = new ContentRequest<AnnounceListInterface>(request.getCmd(), listInterface);
                    // 标记为缓存结果
                    requestCache.type = 1;
                    requestCache.setRequest(request2);
                    TaskManager2.getInstance().deliver(requestCache);
                } catch (Exception ex) {
                    // A failure here is logged, and the network fetch still follows.
                    LogUtils.logException(ex);
                }
            }

        }

        ProtobufRequest<AnnounceListInterface> bdRequest = new ProtobufRequest<AnnounceListInterface>(request.getCmd(), 1, request.getUrl(), AnnounceListInterface.class, request.getBodyBytes());
        ContentRequest<AnnounceListInterface> bdResponse;
        if (NetUtil.isNetOk() == true) {
            NetworkResponse<AnnounceListInterface> response = AdvertisementCacheEntry.sendRequest(bdRequest);
            if (response != null && !response.isError()) {
                listInterface = response.data;
                if (request.getFilter().hasFilter()) {
                    // Stored before the error fields are copied, so only the transport's isError
                    // decides caching; a body errorNo does not block it.
                    CacheManager.getInstance().put(cacheKey, listInterface);
                }
            }

            bdResponse = new ContentRequest<AnnounceListInterface>(request.getCmd(), listInterface);
            if (response != null) {
                if (response.data != null) {
                    bdResponse.setErrorNo(response.data.errorNo);
                    bdResponse.setErrorMsg(response.data.errorMsg);
                } else {
                    bdResponse.setErrorNo(response.getErrorNo());
                    bdResponse.setErrorMsg(response.getErrorMsg());
                }
            }
        } else {
            // Offline, the result carries the parsed cache copy if one was read, else null.
            bdResponse = new ContentRequest<AnnounceListInterface>(request.getCmd(), listInterface);
            // 无网络
            bdResponse.setErrorNo(-10);
        }

        bdResponse.setRequest(request2);
        return bdResponse;
    }
}
