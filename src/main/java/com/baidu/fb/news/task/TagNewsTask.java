/*
 * Loads news for one tag id. The cache key joins the command, the logged-in uid and the tagid
 * parameter. For page 0 or priority 0, a non-empty list from disk is dispatched first as a type 1
 * interim response, then the list is fetched from the server without a request body. A page 0
 * result is written back to disk only when the server returned a payload. The returned
 * ContentRequest holds the fresh list and the server's error number and message, or -10 when
 * offline or when the payload is missing.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.MessageManager;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.request.RelativeTagNewsRequest;

import dalberen.pb.NewsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据tagid查询新闻的Task
 */
public final class TagNewsTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> run(RequestMessage<?> request) {
        RelativeTagNewsRequest myRequest = (RelativeTagNewsRequest) request;
        // response包装
        ContentRequest contentRequest = null;

        // The uid in the key keeps cached tag news separate per logged-in user.
        String url =
                myRequest.getCmd() + LoginSession.getInstance().getUid()
                        + myRequest.getParam("tagid");

        boolean fromServer = (myRequest.pageNo == 0);
        if (fromServer || myRequest.getPriority() == 0) {
            // 直接从磁盘获取本地缓存
            List localNewsList = NewsManager.loadNewsList(url);
            if (localNewsList != null && localNewsList.size() > 0) {
                NewsManager.refreshNewsList(localNewsList);
                // 中间结果先返回
                contentRequest = new ContentRequest<>(myRequest.getCmd(), localNewsList);
                contentRequest.setRequest(request);
                // 1: 缓存结果
                contentRequest.type = 1;
                // The cached list goes out now; the fetched list comes back as the return value.
                MessageManager.getInstance().dispatchResponse(contentRequest);
            }
        }

        // 请求最新
        List list = new ArrayList<>();
        ProtobufRequest protobufRequest =
                new ProtobufRequest<>(myRequest.getCmd(), myRequest.getFullUrl(),
                        NewsList.class);
        // 发送请求
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse =
                    AdvertisementCacheEntry.sendRequest(protobufRequest);
            if (networkResponse != null && !networkResponse.isError()) {
                if (networkResponse.data != null) {
                    list = LoginHelper.parseNewsList(networkResponse);
                    NewsManager.refreshNewsList(list);
                    // 从服务器取到的数据缓存到本地
                    if (fromServer) {
                        // The save sits inside the payload check, so a missing payload leaves the
                        // previous cache untouched, while an empty parsed list still replaces it.
                        NewsManager.saveNewsList(list, url);
                    }
                } else {
                    // 如果data为null，说明服务处理有问题，设置错误码，不影响后面业务的处理
                    networkResponse.setErrorNo(-10);
                }
            }

            // The transport error is set first, then overridden by the payload's errorNo and
            // errorMsg when a payload exists.
            contentRequest = new ContentRequest<>(myRequest.getCmd(), list);
            if (networkResponse != null) {
                contentRequest.setErrorNo(networkResponse.getErrorNo());
                contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                if (!networkResponse.isError()) {
                    if (networkResponse.data != null) {
                        contentRequest.setErrorNo(((NewsList) networkResponse.data).errorNo.intValue());
                        contentRequest.setErrorMsg(((NewsList) networkResponse.data).errorMsg);
                    }
                }
            }
        } else {
            contentRequest = new ContentRequest<>(myRequest.getCmd(), list);
            // Offline, the empty list is returned with -10.
            contentRequest.setErrorNo(-10);
        }

        contentRequest.setRequest(request);
        return contentRequest;

    }
}
