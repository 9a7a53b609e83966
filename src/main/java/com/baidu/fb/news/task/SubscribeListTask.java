/*
 * Builds the user's subscribed-tag list in NewsSubscribeManager and reports it. For a priority-0
 * request it loads the local list, sorts it newest-first by modify time, drops default-tab tags,
 * publishes it and dispatches it early with type 1. On the first such load for each uid it also
 * removes tags that match portfolio stock names. Logged-in users then get a sync: the server
 * TagList is fetched and stored, local unsynced tags the server lacks are pushed, and the list is
 * reloaded and republished. Logged-out users get a result with null data and no fetch.
 */
package com.baidu.fb.news.task;

import android.text.TextUtils;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask.TaskConfig;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.request.GetSubTagRequest;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.portfolio.db.PortfolioStore;

import dalberen.pb.TagList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自订阅Tag List
 */
public final class SubscribeListTask implements TaskConfig {
    /**
     * Orders NewsSubscribeData by modify time, larger first; for example, times 30, 10 and 20 sort
     * to 30, 20, 10, and equal times compare as 0. It is a raw Comparator that casts its
     * arguments, so every element must be a NewsSubscribeData.
     */
    final class DescendingComparator implements Comparator {
        @Override
        public int compare(final Object o1, final Object o2) {
            if (((NewsSubscribeData) o1).getModifyTime() > ((NewsSubscribeData) o2)
                    .getModifyTime()) {
                return -1;
            }
            if (((NewsSubscribeData) o1).getModifyTime() < ((NewsSubscribeData) o2)
                    .getModifyTime()) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        List<NewsSubscribeData> refreshedList = null;
        GetSubTagRequest req = (GetSubTagRequest) request;
        List<NewsSubscribeData> subscribedList = null;

        if (req.getPriority() == 0) {
            subscribedList = LoginHelper.loadSubscribedNewsList();
            if (subscribedList != null && subscribedList.size() > 0) {
                Collections.sort(subscribedList, new DescendingComparator());
                removeExcluded(subscribedList);
                NewsSubscribeManager.setSubscribes(subscribedList);
                // Sorting the manager's list after setSubscribes keeps the published list
                // newest-first, whatever setSubscribes does with its input.
                Collections.sort(NewsSubscribeManager.subscribedList, new DescendingComparator());

                // The flag key includes the uid, so the portfolio merge runs once per user; the
                // flag is set only after mergePortfolioFromNews returns.
                boolean merged = LoginHelper.getFbConfigBoolean("newsHasMergeSub" + LoginSession
                        .getInstance()
                        .getUid());

                if (!merged) {
                    mergePortfolioFromNews();
                    LoginHelper.putConfigBoolean("newsHasMergeSub" + LoginSession.getInstance()
                            .getUid(), true);
                }
            } else {
                // With no local tags the manager still gets a new empty list, so the dispatch
                // below publishes an empty list rather than whatever the manager held before.
                NewsSubscribeManager.setSubscribes(new ArrayList<NewsSubscribeData>());
                Collections.sort(NewsSubscribeManager.subscribedList, new DescendingComparator());
            }

            ContentRequest<List<NewsSubscribeData>> conReq =
                    new ContentRequest<>(req.getBaseUrl(),
                            NewsSubscribeManager.subscribedList);
            conReq.type = 1;
            conReq.setRequest(request);
            TaskManager2.getInstance().dispatch(conReq);
        }

        ContentRequest<List<NewsSubscribeData>> conReq = null;
        // Logged-out users receive only the early local dispatch; the returned result has null
        // data and no error number.
        boolean unLogin = !LoginSession.getInstance().isLoggedIn();
        if (unLogin) {
            conReq = new ContentRequest<>(req.getBaseUrl(), null);
            conReq.setRequest(request);
            return conReq;
        }
        ProtobufRequest<TagList> httpReq =
                new ProtobufRequest<>(req.getBaseUrl(), 1,
                        req.getFullUrl(), TagList.class, req.getBodyBytes());
        if (NetUtil.isNetOk()) {
            NetworkResponse<TagList> networkResponse =
                    AdvertisementCacheEntry.sendRequest(httpReq);
            if (networkResponse != null && !networkResponse.isError()) {
                List<NewsSubscribeData> serverSubList =
                        LoginHelper.toSubscribeList(networkResponse);

                // The steps run in this order: stamp the server tags, pass them to
                // removeSubscribeList, push the missing local tags, then reload, so refreshedList
                // reflects all of them.
                NewsManager.assignTimestamps(serverSubList);

                LoginHelper.removeSubscribeList(serverSubList);

                // subscribedList is null unless the priority-0 branch loaded it; in that case
                // persistMissing sends an empty list.
                persistMissing(subscribedList, serverSubList);

                refreshedList = LoginHelper.loadSubscribedNewsList();
            }

            // 同步失败时保留当前的订阅列表
            if (refreshedList != null) {
                // The reloaded list goes through the same sort, exclusion and publish steps as the
                // early local load.
                Collections.sort(refreshedList, new DescendingComparator());
                removeExcluded(refreshedList);
                NewsSubscribeManager.setSubscribes(refreshedList);
                Collections.sort(NewsSubscribeManager.subscribedList, new DescendingComparator());
            }

            // Whether or not the sync succeeded, the manager's current list is returned. It
            // carries the transport status, overridden by the server errorNo when a body exists.
            conReq = new ContentRequest<>(req.getBaseUrl(),
                    NewsSubscribeManager.subscribedList);
            if (null != networkResponse) {
                conReq.setErrorNo(networkResponse.getStatus());
                conReq.setErrorMsg(networkResponse.getErrorMsg());
                if (!networkResponse.isError()) {
                    if (networkResponse.data != null) {
                        conReq.setErrorNo(networkResponse.data.errorNo);
                        conReq.setErrorMsg(networkResponse.data.errorMsg);
                    }
                }
            }
        } else {
            // Offline, the list already held by the manager is returned with -10.
            conReq = new ContentRequest<>(req.getBaseUrl(),
                    NewsSubscribeManager.subscribedList);
            conReq.setErrorNo(-10);
        }
        conReq.setRequest(request);
        return conReq;
    }

    /**
     * Finds subscribed tags whose name equals a portfolio stock's mStockName and removes each one
     * through NewsSubscribeManager. Matches are gathered into a new list and removed after the
     * loop, so subscribedList is not changed while it is iterated. Example: subscribed names A and
     * B with portfolio name A remove only A. Empty tag names never match, and nothing is removed
     * when the portfolio list is null or empty.
     */
    private static void mergePortfolioFromNews() {
        List<StockStruct> stockStructs = PortfolioStore.getInstance().refreshDisplayList();

        List<NewsSubscribeData> subscribeDatas = new ArrayList<>();
        if (NewsSubscribeManager.subscribedList != null && stockStructs != null && stockStructs
                .size()
                > 0) {
            for (NewsSubscribeData local : NewsSubscribeManager.subscribedList) {
                for (StockStruct struct : stockStructs) {
                    if (!TextUtils.isEmpty(local.getTagName()) && local.getTagName().equals(struct
                            .mStockName)) {
                        subscribeDatas.add(new NewsSubscribeData(local.getTagId(), local.getTagName()));
                        break;
                    }
                }
            }
        }
        for (NewsSubscribeData delete : subscribeDatas) {
            NewsSubscribeManager.removeSubscribe(delete);
        }
    }

    /**
     * Removes the tags that isAnyDefaultTab reports as default tabs. They are gathered first and
     * dropped with a single removeAll; a null or empty list is left untouched.
     */
    private static void removeExcluded(List<NewsSubscribeData> subscribeList) {
        if (subscribeList != null && subscribeList.size() != 0) {
            List<NewsSubscribeData> toRemove = new ArrayList<>();
            for (NewsSubscribeData item : subscribeList) {
                if (NewsSubscribeManager.isAnyDefaultTab(item.getTagName())) {
                    toRemove.add(item);
                }
            }
            if (toRemove.size() > 0) {
                subscribeList.removeAll(toRemove);
            }
        }
    }

    /**
     * Pushes, via subscribeNewsTags(..., true), each local tag whose id is absent from the server
     * list and that is not yet synced. Example: local ids 1 (synced), 2 (unsynced) and 3
     * (unsynced) against server id 3 yield only id 2. The call is made even when the result is
     * empty.
     */
    private static void persistMissing(List<NewsSubscribeData> local, List<NewsSubscribeData> server) {
        List<NewsSubscribeData> resultList = new ArrayList<>();
        if (local != null) {
            for (NewsSubscribeData localItem : local) {
                boolean duplicated = false;
                for (NewsSubscribeData serverItem : server) {
                    if (localItem.getTagId().equals(serverItem.getTagId())) {
                        duplicated = true;
                        break;
                    }
                }
                if (!duplicated) {
                    if (!localItem.isSynced()) {
                        resultList.add(localItem);
                    }
                }
            }
        }
        LoginHelper.subscribeNewsTags(resultList, true);
    }
}
