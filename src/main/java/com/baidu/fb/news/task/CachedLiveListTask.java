/*
 * Serves a live-list request in two stages. For the first page (pageNo 0) or a priority-0 request,
 * it first loads a LiveList through NewsManager and dispatches it early through TaskManager2 with
 * type 1. It then fetches the list over the network and returns that result. A successful
 * first-page fetch is written to the string cache as Gson JSON, under the same key passed to
 * loadLiveList. The returned ContentRequest carries the server's errorNo, with 200 mapped to 0,
 * when a body arrives; otherwise it carries the transport status.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask.TaskConfig;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.request.LiveNewsRequest;

import com.google.gson.Gson;

import dalberen.pb.LiveList;

/**
 * 缓存直播列表
 */
public final class CachedLiveListTask implements TaskConfig {

    @Override
    public ResponseMessage<?> execute(final Request2<?> request) {
        ContentRequest<LiveList> conReq;
        LiveNewsRequest req = (LiveNewsRequest) request;
        // The built URL serves as the key both for the cache read below and for the write after a
        // first-page fetch.
        String key = req.getBuiltUrl();
        boolean isBegin = req.pageNo == 0;
        LiveList liveList = null;
        // Cached data is shown early only for the first page or a priority-0 request; later pages
        // at other priorities go straight to the network.
        if (isBegin || req.getPriority() == 0) {
            liveList = NewsManager.loadLiveList(key);

            if (liveList != null) {
                try {
                    ContentRequest<LiveList> cachedResult = new ContentRequest<>(req.getBaseUrl(),
                            liveList);
                    // type 1 marks this dispatch as the early cached result, apart from the final
                    // response returned at the end.
                    cachedResult.type = 1;
                    cachedResult.setRequest(request);
                    TaskManager2.getInstance().dispatch(cachedResult);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
        ProtobufRequest<LiveList> httpReq =
                new ProtobufRequest<>(req.getBaseUrl(), 1,
                        req.getFullUrl(), LiveList.class, req.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<LiveList> networkResponse =
                    AdvertisementCacheEntry.sendRequest(httpReq);
            if (networkResponse != null && !networkResponse.isError()) {
                if (networkResponse.data != null) {
                    // When the fetch returns no body, liveList keeps the cached copy (or null), so
                    // the final response can still carry cached content.
                    liveList = networkResponse.data;
                } else {
                    // A transport success with no body is given status -10, the same code set
                    // below when NetUtil.isNetOk() is false.
                    networkResponse.setStatus(-10);
                }

                // Only page 0 is written; if the fetch had no body but a cached copy was loaded,
                // that copy is written back unchanged.
                if (isBegin && liveList != null) {
                    final Gson gson = new Gson();
                    LoginHelper.getStringCache().put(key, gson.toJson(liveList));
                }
            }
            conReq = new ContentRequest<>(req.getBaseUrl(), liveList);
            if (null != networkResponse) {
                conReq.setErrorNo(networkResponse.getStatus());
                conReq.setErrorMsg(networkResponse.getErrorMsg());
                if (!networkResponse.isError()) {
                    if (networkResponse.data != null) {
                        // Example: a body errorNo of 200 becomes 0 and 404 stays 404; this
                        // overrides the transport status set just above.
                        int errorNo = networkResponse.data.errorNo == 200 ? 0
                                : networkResponse.data.errorNo;
                        conReq.setErrorNo(errorNo);
                        conReq.setErrorMsg(networkResponse.data.errorMsg);
                    }
                }
            }
        } else {
            // Offline, the data is the cached copy only if it was loaded above; otherwise it is
            // null.
            conReq = new ContentRequest<>(req.getBaseUrl(), liveList);
            conReq.setErrorNo(-10);
        }
        conReq.setRequest(request);

        return conReq;
    }
}
