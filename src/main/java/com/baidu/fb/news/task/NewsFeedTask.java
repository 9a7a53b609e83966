/*
 * Loads a news list for a NewsListRequest, using a key built from the base URL plus the logged-in
 * uid. For a priority-0 request, a locally saved list is refreshed by NewsManager and dispatched
 * early with type 1. The task then fetches the list, parses it with LoginHelper.parseNewsList,
 * refreshes it and saves it under the same key. It returns the list with the server's errorNo, or
 * with the transport status when the call failed. Offline, it returns an empty list with -10.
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
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.request.NewsListRequest;

import dalberen.pb.NewsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public final class NewsFeedTask implements TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        NewsListRequest req = (NewsListRequest) request;
        // Appending the uid keeps each user's saved list under its own key.
        String key = req.getBaseUrl() + LoginSession.getInstance().getUid();
        if (req.getPriority() == 0) {
            List<NewsListData> localList = NewsManager.loadNewsList(key);
            // An empty or missing saved list is not dispatched, so the early result fires only
            // when it has items.
            if (localList != null && localList.size() > 0) {
                NewsManager.refreshNewsList(localList);
                ContentRequest<List<NewsListData>> conReq = new ContentRequest<>(req.getBaseUrl(),
                        localList);
                conReq.type = 1;
                conReq.setRequest(request);
                TaskManager2.getInstance().dispatch(conReq);
            }
        }
        // Starts empty, so offline and failed fetches return an empty list instead of null.
        List<NewsListData> newsList = new ArrayList<>();
        ProtobufRequest<NewsList> httpReq =
                new ProtobufRequest<>(req.getBaseUrl(), req.getFullUrl(),
                        NewsList.class);
        ContentRequest<List<NewsListData>> conReq;
        if (NetUtil.isNetOk()) {
            NetworkResponse<NewsList> networkResponse =
                    AdvertisementCacheEntry.sendRequest(httpReq);
            if (networkResponse != null && !networkResponse.isError()) {
                if (networkResponse.data != null) {
                    newsList = LoginHelper.parseNewsList(networkResponse);
                    NewsManager.refreshNewsList(newsList);
                }
                // Runs on every transport success, so a success with no body saves an empty list
                // under this key.
                NewsManager.saveNewsList(newsList, key);
            }
            conReq = new ContentRequest<>(req.getBaseUrl(), newsList);
            if (null != networkResponse) {
                conReq.setErrorNo(networkResponse.getStatus());
                conReq.setErrorMsg(networkResponse.getErrorMsg());
                if (!networkResponse.isError()) {
                    if (networkResponse.data != null) {
                        // errorNo passes through unmapped here; 200 is not turned into 0 as it is
                        // in the live-list tasks.
                        conReq.setErrorNo(networkResponse.data.errorNo);
                        conReq.setErrorMsg(networkResponse.data.errorMsg);
                    }
                }
            }
        } else {
            conReq = new ContentRequest<>(req.getBaseUrl(), newsList);
            conReq.setErrorNo(-10);
        }
        conReq.setRequest(request);
        return conReq;
    }
}
