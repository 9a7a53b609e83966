/*
 * Handles a DelSubTagRequest whose subTags are the tags to delete. For a logged-out user, the list
 * is applied locally with subscribeNewsTags(list, true) and a null result is returned. For a
 * logged-in user, the list is first applied with the flag false and the request is sent. It is
 * applied again with true only when the server answers errorNo 0. Offline, the result is empty
 * with -10.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask.TaskConfig;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.model.StatusMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.request.DelSubTagRequest;

import de.greenrobot.event.EventBus;

import dalberen.pb.TagList;

import java.util.List;

/**
 * 自订阅Tag 同步任务
 */
public final class SubscribeSyncTask implements TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        DelSubTagRequest req = (DelSubTagRequest) request;
        ContentRequest<TagList> conReq = null;
        List<NewsSubscribeData> delList = req.subTags;
        boolean unLogin = !LoginSession.getInstance().isLoggedIn();
        if (unLogin) {
            LoginHelper.subscribeNewsTags(delList, true);
            // Returns null rather than a ContentRequest, so callers must handle a null response
            // for logged-out users.
            return conReq;
        }
        // The false call is made before the send and is not undone on failure; only the true call
        // waits for errorNo 0.
        LoginHelper.subscribeNewsTags(delList, false);
        ProtobufRequest<TagList> httpReq =
                new ProtobufRequest<TagList>(req.getBaseUrl(), 1,
                        req.getFullUrl(), TagList.class, req.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<TagList> networkResponse =
                    AdvertisementCacheEntry.sendRequest(httpReq);
            // Created before the checks, so the result is always empty; errorNo 0 leaves the error
            // number unset, and a transport failure copies the transport status.
            conReq = new ContentRequest<TagList>(req.getBaseUrl(), null);
            if (networkResponse != null && !networkResponse.isError()) {
                TagList tagList = networkResponse.data;
                if (null != tagList) {
                    // Example: errorNo 4000 posts StatusMessage(3, "MainActivity") to EventBus and
                    // then, being non-zero, is also reported as the error.
                    if (tagList.errorNo == 4000) {
                        EventBus.getDefault().post(new StatusMessage(3, "MainActivity"));
                    }
                    if (tagList.errorNo == 0) {
                        LoginHelper.subscribeNewsTags(delList, true);
                    } else {
                        conReq.setErrorNo(tagList.errorNo);
                        conReq.setErrorMsg(tagList.errorMsg);
                    }
                }
            } else {
                if (networkResponse != null) {
                    conReq.setErrorNo(networkResponse.getStatus());
                    conReq.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            conReq = new ContentRequest<TagList>(req.getBaseUrl(), null);
            conReq.setErrorNo(-10);
        }
        conReq.setRequest(request);
        return conReq;
    }
}
