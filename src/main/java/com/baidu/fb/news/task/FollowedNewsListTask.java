/*
 * Sends a UserCollectRequest body to the server as a protobuf request that expects an
 * OperationResult. After a transport-level success it reloads the collection news with
 * loadCollectionNews(true), marks each item read and submits a record for it. The returned
 * ContentRequest has no data and carries only the server's errorNo and errorMsg.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask.TaskConfig;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.request.UserCollectRequest;
import com.baidu.fb.news.data.NewsListData;

import dalberen.pb.OperationResult;

import java.util.List;

/**
 * 收藏任务
 */
public final class FollowedNewsListTask implements TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        UserCollectRequest req = (UserCollectRequest) request;
        ProtobufRequest<OperationResult> httpReq =
                new ProtobufRequest<OperationResult>(req.getBaseUrl(), 1,
                        req.getFullUrl(), OperationResult.class, req.getBodyBytes());
        // Stays null when offline, so in that case the result gets no error number at all.
        NetworkResponse<OperationResult> networkResponse = null;
        if (NetUtil.isNetOk()) {
            networkResponse = AdvertisementCacheEntry.sendRequest(httpReq);

            if (networkResponse != null && !networkResponse.isError()) {
                // Local records change only after a transport success, whatever errorNo the server
                // returned.
                List<NewsListData> news = LoginHelper.loadCollectionNews(true);
                if (news != null) {
                    for (NewsListData item : news) {
                        item.markRead();
                        LoginHelper.submitNewsRecord(item);
                    }
                }
            }
        }
        ContentRequest<Void> conReq = new ContentRequest<>(req.getBaseUrl(), null);
        if (networkResponse != null) {
            if (!networkResponse.isError()) {
                if (networkResponse.data != null) {
                    // errorNo is passed through unmapped, unlike the live-list tasks that turn 200
                    // into 0. The transport status is never copied here.
                    int errorNo = networkResponse.data.errorNo;
                    conReq.setErrorNo(errorNo);
                    conReq.setErrorMsg(networkResponse.data.errorMsg);
                }
            }
        }
        conReq.setRequest(request);
        return conReq;
    }
}
