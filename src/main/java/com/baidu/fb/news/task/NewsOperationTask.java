/*
 * Applies an action to a news item, chosen by collectType, and keeps the local record and the
 * server in step. Type 1 finds or builds a local record, dispatches it at once, and, when logged
 * in and online, sets its collected flag from the server's answer. Types 0 and 2 first store the
 * item locally as unsynced, with collected true or false; type 3 uploads a history entry; type 5
 * marks the listed ids as not collected. Types 0, 2 and 4, and type 5 when logged in, then send a
 * request and mark their records synced on success. The returned ContentRequest carries the record
 * and the server's error number and message, or -10 when offline.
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
import com.baidu.fb.news.data.HistoryData;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.request.CollectActionRequest;

import dalberen.pb.OperationResult;

import java.util.List;

/**
 * 收藏/取消收藏listTask
 */
public final class NewsOperationTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> run(RequestMessage<?> request) {
        ContentRequest contentRequest = null;
        NewsListData resulData = null;

        CollectActionRequest action = (CollectActionRequest) request;
        // Type 5 works from the ids list and may have no newsData. The other types read
        // action.newsData.
        if (action != null && (action.newsData != null || action.collectType == 5)) {
            // 收藏的时候，需要将内存中相应的缓存也加上收藏标记
            if (action.collectType == 1) {
                // 先从本地查找
                NewsListData localData =
                        LoginHelper.loadNewsList((action.newsData.getNid()));
                if (localData == null) {
                    // A record not found locally is rebuilt from the request's item with collected
                    // false and synced true, so the server answer below can set its flag.
                    localData = new NewsListData();
                    localData.setNid(action.newsData.getNid());
                    localData.setUrl(action.newsData.getUrl());
                    localData.setTitle(action.newsData.getTitle());
                    localData.setPublishTime(action.newsData.getPublishTime());
                    localData.setSite(action.newsData.getSite());
                    localData.setCollected(false);
                    localData.setSynced(true);
                }
                // 先返回内存中的结果
                MessageManager.getInstance().dispatchResponse(
                        new ContentRequest<>(action.getCmd(), localData));
                // Kept as the fallback result for a user who is logged out or offline, because
                // contentRequest stays null in those cases.
                resulData = localData;

                // 登录之后再更新到服务器上
                if (LoginSession.getInstance().isLoggedIn()) {
                    // 再存到服务器上
                    if (NetUtil.isNetOk()) {
                        ProtobufRequest protobufRequest =
                                new ProtobufRequest(action.getCmd(),
                                        action.getFullUrl(), OperationResult.class);
                        NetworkResponse networkResponse =
                                AdvertisementCacheEntry.sendRequest(protobufRequest);
                        if (networkResponse != null && !networkResponse.isError()) {
                            // Only a payload with errorNo 0 is read. An errorMsg equal to the
                            // literal "true" sets collected; any other text clears it.
                            if (networkResponse.data != null
                                    && ((OperationResult) networkResponse.data).errorNo.intValue() == 0) {
                                // 服务端返回true时标记为已收藏
                                if ("true".equals(((OperationResult) networkResponse.data).errorMsg)) {
                                    // The flag follows the server only for a synced record, so a
                                    // local record still waiting to sync keeps its collected
                                    // value.
                                    if (localData != null) {
                                        if (localData.isSynced() && localData.isSynced()) {
                                            localData.setCollected(true);
                                        }
                                    }
                                } else {
                                    if (localData != null) {
                                        if (localData.isSynced() && localData.isSynced()) {
                                            localData.setCollected(false);
                                        }
                                    }
                                }
                            }
                        }
                        // The record is saved whether or not the server call succeeded, so a
                        // freshly built record is stored as well.
                        LoginHelper.submitNewsRecord(localData);

                        contentRequest =
                                new ContentRequest<>(action.getCmd(), localData);
                        if (networkResponse != null && !networkResponse.isError()) {
                            if (networkResponse.data != null) {
                                contentRequest.setErrorNo(((OperationResult) networkResponse.data).errorNo.intValue());
                                contentRequest.setErrorMsg(((OperationResult) networkResponse.data).errorMsg);
                            }
                        }
                    }
                }
            } else if (action.collectType == 0) {
                // Saved as unsynced first so the local state holds even if the request below
                // fails. Success later flips synced to true.
                action.newsData.setSynced(false);
                action.newsData.setCollected(true);
                LoginHelper.submitNewsRecord(action.newsData);
            } else if (action.collectType == 2) {
                action.newsData.setSynced(false);
                action.newsData.setCollected(false);
                LoginHelper.submitNewsRecord(action.newsData);
            } else if (action.collectType == 3) {
                // History is uploaded here, and type 3 sends no further request below.
                LoginHelper.uploadHistory(new HistoryData(
                        action.newsData.getNid(), true));
            } else if (action.collectType == 4) {
            } else if (action.collectType == 5) {
                // 清空列表标记为删除
                if (action.ids != null) {
                    // The ids are first stored as not collected and unsynced. The server call
                    // below marks them synced only for a logged-in user.
                    saveNewsList(false, action.ids);
                }
            }

            // Type 4 changes nothing locally and only sends the request. Type 5 sends only for a
            // logged-in user, so logged-out users keep its records unsynced.
            if (action.collectType == 2
                    || action.collectType == 0
                    || action.collectType == 4
                    || (action.collectType == 5 && LoginSession.getInstance().isLoggedIn())) {
                // Types 5 and 0 send the request body as a POST. Types 2 and 4 build the request
                // from the URL alone.
                String url =
                        action.collectType == 5 || action.collectType == 0 ? action
                                .getFullUrl() :
                                action.getFullUrl();
                // 1: POST
                ProtobufRequest protobufRequest =
                        action.collectType == 5 || action.collectType == 0 ?
                                new ProtobufRequest<>(action.getCmd(),
                                        1, url, OperationResult.class,
                                        action.getBodyBytes())
                                :
                                new ProtobufRequest<>(action.getCmd(), url,
                                        OperationResult.class);
                // 发送请求
                if (NetUtil.isNetOk()) {
                    NetworkResponse networkResponse =
                            AdvertisementCacheEntry.sendRequest(protobufRequest);

                    if (networkResponse != null && !networkResponse.isError()) {
                        if (action.collectType == 5) {
                            // On success the ids are stored again with synced true. newsData is
                            // not touched for type 5.
                            saveNewsList(true, action.ids);
                        } else {
                            // Success only flips synced to true; the collected value stays as it
                            // was.
                            action.newsData.setSynced(true);
                            LoginHelper.submitNewsRecord(action.newsData);
                        }
                    }

                    // For type 5, newsData may be null, and that becomes the response payload.
                    contentRequest =
                            new ContentRequest<>(action.getCmd(), action.newsData);
                    // The transport error is copied first and is overridden by the payload's
                    // errorNo and errorMsg when a payload is present.
                    if (networkResponse != null) {
                        contentRequest.setErrorNo(networkResponse.getErrorNo());
                        contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                        if (networkResponse != null && !networkResponse.isError()) {
                            if (networkResponse.data != null) {
                                contentRequest.setErrorNo(((OperationResult) networkResponse.data).errorNo.intValue());
                                contentRequest.setErrorMsg(((OperationResult) networkResponse.data).errorMsg);
                            }
                        }
                    }
                } else {
                    contentRequest =
                            new ContentRequest<>(action.getCmd(), action.newsData);
                    // Offline, the records stay unsynced and the response carries -10.
                    contentRequest.setErrorNo(-10);
                }
            }
        }
        // Reached when no branch built a response. Type 1 for a user who is logged out or offline
        // returns the local record; type 3, or type 5 when logged out, returns a null payload.
        if (contentRequest == null) {
            contentRequest = new ContentRequest<>(action.getCmd(), resulData);
        }

        contentRequest.setRequest(request);
        return contentRequest;
    }

    /**
     * Writes one record per id, each with collected false and the given synced flag. A null list
     * writes nothing.
     */
    private static void saveNewsList(boolean isRemote, List<String> ids) {
        if (ids != null) {
            for (String id : ids) {
                NewsListData newsListData = new NewsListData();
                newsListData.setSynced(isRemote);
                newsListData.setCollected(false);
                newsListData.setNid(id);
                LoginHelper.submitNewsRecord(newsListData);
            }
        }
    }
}
