/*
 * Static helpers for the news feature: they cache lists and details as JSON strings, read them
 * back with Gson, merge stored collect and read state into fetched items, and send collect and
 * subscription changes through TaskManager2. Sync methods read rows from NewsDbManager with a uid
 * and sync condition and turn them into add or remove requests. submitSubscribedTags and
 * submitUnsubscribedTags update NewsSubscribeManager before their request is sent. migrateUserData
 * re-saves subscriptions, collected news and history matched by a uid condition built from an
 * empty value, then deletes those rows, so its copy steps must run before its deletes.
 */
package com.baidu.fb.news;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.news.data.HistoryData;
import com.baidu.fb.news.data.NewsData;
import com.baidu.fb.news.data.NewsItemHolder;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.data.NewsThinkersDetail;
import com.baidu.fb.news.data.NewsThinkersListData;
import com.baidu.fb.news.database.HistoryTable;
import com.baidu.fb.news.database.NewsDbManager;
import com.baidu.fb.news.database.NewsListQuery;
import com.baidu.fb.news.database.NewsSubscribeQuery;
import com.baidu.fb.news.request.AddSubTagRequest;
import com.baidu.fb.news.request.CancelCollectRequest;
import com.baidu.fb.news.request.CollectActionRequest;
import com.baidu.fb.news.request.DelSubTagRequest;
import com.baidu.fb.news.request.UserCollectRequest;
import com.google.gson.Gson;

import dalberen.pb.LiveList;

import java.util.ArrayList;
import java.util.List;

public final class NewsManager {

    private NewsManager() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM
     * runs that initialization only once.
     */
    static final class InstanceHolder {
        private static final NewsManager INSTANCE = new NewsManager();
    }

    public static NewsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reads the string cached under key and parses it as JSON into a list; it is the reader for
     * what saveNewsList stores under the same key.
     */
    public static List<NewsListData> loadNewsList(String key) {
        String base64Str = (String) LoginHelper.getStringCache().get(key);
        return new Gson().fromJson(base64Str, new NewsListTypeToken().getType());
    }

    /**
     * Overwrites the collected flag of each fetched item with the flag of its stored record, when
     * one exists, and marks an item read if its nid has history. A null list does nothing.
     */
    public static void refreshNewsList(List<NewsListData> listData) {
        if (listData != null) {
            for (NewsListData data : listData) {
                NewsListData savedData = LoginHelper.loadNewsList(data.getNid());
                if (savedData != null) {
                    data.setCollected(savedData.isCollected());
                }
                if (LoginHelper.hasNewsHistory(data.getNid())) {
                    data.markRead();
                }
            }
        }
    }

    /**
     * A null ids list throws NullPointerException at size(); an empty list sends nothing. Ids are
     * joined with commas, so ["a","b","c"] becomes "a,b,c", and the list itself is also kept on
     * the request.
     */
    public static void submitCollectIds(List<String> ids, FbUniqueId uniqueId) {
        if (ids.size() <= 0) {
            return;
        }
        CollectActionRequest request = new CollectActionRequest();
        // A null uniqueId gets a freshly generated one, so callers may pass null.
        if (uniqueId == null) {
            request.setUniqueId(FbUniqueId.generate());
        } else {
            request.setUniqueId(uniqueId);
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        request.setCollectType(5);
        request.putBodyParam("collectids", sb.toString());
        request.ids = ids;
        TaskManager2.getInstance().sendMessage(request);
    }

    /**
     * A null or empty list is not written, so the string already cached under key is left in place
     * rather than replaced by an empty array.
     */
    public static void saveNewsList(List<NewsListData> data, String key) {
        if (data != null && data.size() > 0) {
            Gson gson = new Gson();
            String base64Str = gson.toJson(data);
            LoginHelper.getStringCache().put(key, base64Str);
        }
    }

    /**
     * Parses the string cached under key into a list of thinkers items with Gson.
     */
    public static List<NewsThinkersListData> loadThinkersList(String key) {
        String base64Str = (String) LoginHelper.getStringCache().get(key);
        return new Gson().fromJson(base64Str, new NewsThinkersListTypeToken().getType());
    }

    /**
     * Reads the current uid's unsynced subscription rows, oldest modifyTime first, and splits them
     * by subscribed state into an add batch and a remove batch. Rows with tag flag 3 go into
     * neither batch.
     */
    public static void syncSubscriptions() {
        Context appContext = AppInitializer.getAppContext();
        List<NewsSubscribeData> subscriptions = NewsDbManager.getInstance(appContext).queryList(
                new NewsSubscribeQuery(),
                LoginHelper.buildEqualsCondition("uid", LoginSession.getInstance().getUid()) +
                        LoginHelper.buildBoolCondition("isSync", false),
                "modifyTime ASC");
        List<NewsSubscribeData> upload = new ArrayList<NewsSubscribeData>();
        List<NewsSubscribeData> remove = new ArrayList<NewsSubscribeData>();
        if (subscriptions != null) {
            for (NewsSubscribeData subscribe : subscriptions) {
                if (subscribe.getTagFlag() != 3) {
                    if (subscribe.isSubscribed()) {
                        upload.add(subscribe);
                    } else {
                        remove.add(subscribe);
                    }
                }
            }
        }
        // Each batch gets its own unique id. An empty batch makes the submit method return before
        // any request is built.
        NewsManager.getInstance().submitSubscribedTags(upload, FbUniqueId.generate());
        NewsManager.getInstance().submitUnsubscribedTags(remove, FbUniqueId.generate());
    }

    /**
     * For "news" items the id is news.nid; every other type uses Notice.contentId. An exception
     * from the history check is logged and the loop goes on, so one bad item does not stop the
     * rest from being marked.
     */
    public static void markReadStatus(List<NewsItemHolder> holders) {
        for (NewsItemHolder holder : holders) {
            String contentId;
            if (TextUtils.equals(holder.item.type, "news")) {
                contentId = holder.item.news.nid;
            } else {
                contentId = holder.item.Notice.contentId;
            }
            try {
                if (LoginHelper.hasNewsHistory(contentId)) {
                    holder.selected = true;
                }
            } catch (Exception ex) {
                LogUtils.logException(ex);
            }
        }
    }

    /**
     * Returns without side effects on a null or empty list, a null uniqueId, or when
     * NewsSubscribeManager reports the limit reached. Otherwise it sets each item subscribed,
     * joins tag names with commas ("A","B" becomes "A,B"), adds the items locally and only then
     * sends the request.
     */
    public static void submitSubscribedTags(List<NewsSubscribeData> dataList, FbUniqueId uniqueId) {
        if (dataList == null || dataList.size() == 0 || uniqueId == null || NewsSubscribeManager.isSubscribeOverLimit()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (NewsSubscribeData subscribe : dataList) {
            subscribe.setSubscribed(true);
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(subscribe.getTagName());
        }
        NewsSubscribeManager.addAllSubscribes(dataList);
        AddSubTagRequest request = new AddSubTagRequest();
        request.setUniqueId(uniqueId);
        request.subTags = dataList;
        request.putBodyParam("tag_names", builder.toString());
        TaskManager2.getInstance().sendMessage(request);
    }

    /**
     * Parses the string cached under key into one thinkers detail object.
     */
    public static NewsThinkersDetail loadThinkersDetail(String key) {
        String base64Str = (String) LoginHelper.getStringCache().get(key);
        return new Gson().fromJson(base64Str, new NewsThinkersDetailTypeToken().getType());
    }

    /**
     * Does nothing without a uid. Otherwise it reads this uid's unsynced news rows and submits
     * their collect state; the null orderBy makes queryList sort by modifyTime DESC.
     */
    public static void syncCollectedNews() {
        if (TextUtils.isEmpty(LoginSession.getInstance().getUid())) {
            return;
        }
        Context appContext = AppInitializer.getAppContext();
        List<NewsListData> newsList = NewsDbManager.getInstance(appContext).queryList(
                new NewsListQuery(),
                LoginHelper.buildEqualsCondition("uid", LoginSession.getInstance().getUid()) +
                        LoginHelper.buildBoolCondition("isSync", false),
                null);
        submitCollectChanges(newsList);
    }

    /**
     * Marks a thinkers item read when history exists for its news id; a null list does nothing.
     */
    public static void markThinkersRead(List<NewsThinkersListData> listData) {
        if (listData != null) {
            for (NewsThinkersListData data : listData) {
                LoginHelper.loadNewsList(data.getNewsId());
                if (LoginHelper.hasNewsHistory(data.getNewsId())) {
                    data.markRead();
                }
            }
        }
    }

    /**
     * Mirror of submitSubscribedTags, but it joins tag ids, not names, clears the subscribed flag,
     * removes the items locally and has no limit check.
     */
    public static void submitUnsubscribedTags(List<NewsSubscribeData> dataList, FbUniqueId uniqueId) {
        if (dataList == null || dataList.size() == 0 || uniqueId == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (NewsSubscribeData subscribe : dataList) {
            subscribe.setSubscribed(false);
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(subscribe.getTagId());
        }
        NewsSubscribeManager.removeAllSubscribes(dataList);
        DelSubTagRequest request = new DelSubTagRequest();
        request.setUniqueId(uniqueId);
        request.putBodyParam("tag_ids", builder.toString());
        request.subTags = dataList;
        TaskManager2.getInstance().sendMessage(request);
    }

    /**
     * Only subscribed rows with a non-empty tag id or tag name are re-saved, flagged subscribed
     * and unsynced, so the next sync uploads them.
     */
    public static void migrateUserData() {
        Context appContext = AppInitializer.getAppContext();
        List<NewsSubscribeData> subscriptions = NewsDbManager.getInstance(appContext).queryList(new NewsSubscribeQuery(),
                LoginHelper.buildEqualsCondition("uid", "") +
                LoginHelper.buildBoolCondition("isSub", true),
                "modifyTime ASC");
        if (subscriptions != null) {
            for (NewsSubscribeData subscribe : subscriptions) {
                if (!TextUtils.isEmpty(subscribe.getTagId())
                        || !TextUtils.isEmpty(subscribe.getTagName())) {
                    subscribe.setSubscribed(true);
                    subscribe.setSynced(false);
                    LoginHelper.saveSubscribe(subscribe);
                }
            }
        }
        // Collected news and history are copied before the deletes below, which remove the very
        // rows these calls read.
        NewsManager.syncSubscribedNews();
        NewsManager.syncHistory();
        // 清空原账户的订阅，收藏，历史
        NewsDbManager.getInstance(appContext).deleteRecords(new HistoryTable(),
                "" + LoginHelper.buildEqualsCondition("uid", ""));
        NewsDbManager.getInstance(appContext).deleteRecords(new NewsSubscribeQuery(),
                "" + LoginHelper.buildEqualsCondition("uid", ""));
        NewsDbManager.getInstance(appContext).deleteRecords(new NewsListQuery(),
                "" + LoginHelper.buildEqualsCondition("uid", ""));
    }

    /**
     * Gives each item a distinct, increasing modifyTime that ends just before now: with 3 items
     * and now = 1000 they get 997, 998, 999. Sorting by modifyTime ASC, as syncSubscriptions does,
     * therefore keeps list order. Then subscribed and synced flags are copied from the stored
     * record with the same tag id.
     */
    public static void assignTimestamps(List<NewsSubscribeData> dataList) {
        if (dataList == null) {
            return;
        }
        long currentTime = System.currentTimeMillis() - dataList.size();
        for (NewsSubscribeData data : dataList) {
            data.setModifyTime(currentTime++);
            if (data != null) {
                NewsSubscribeData subscribeData = LoginHelper.loadNewsSubscribe(data.getTagId());
                if (subscribeData != null) {
                    data.setSubscribed(subscribeData.isSubscribed());
                    data.setSynced(subscribeData.isSynced());
                }
            }
        }
    }

    /**
     * Parses the string cached under key into a LiveList with Gson.
     */
    public static LiveList loadLiveList(String key) {
        String base64Str = (String) LoginHelper.getStringCache().get(key);
        return new Gson().fromJson(base64Str, new LiveListTypeToken().getType());
    }

    /**
     * Parses the string cached under cacheKey into one NewsData with Gson.
     */
    public static NewsData loadNewsDetail(String cacheKey) {
        String base64Str = (String) LoginHelper.getStringCache().get(cacheKey);
        return new Gson().fromJson(base64Str, new NewsDataTypeToken().getType());
    }

    /**
     * Re-records each history row from the uid condition that has a non-empty url not already in
     * history, marking it read before the upload call.
     */
    private static void syncHistory() {
        Context appContext = AppInitializer.getAppContext();
        List<HistoryData> historyList = NewsDbManager.getInstance(appContext).queryList(new HistoryTable(),
                "" + LoginHelper.buildEqualsCondition("uid", ""), null);
        if (historyList != null) {
            for (HistoryData data : historyList) {
                if (!TextUtils.isEmpty(data.getUrl()) && !LoginHelper.hasNewsHistory(data.getUrl())) {
                    data.markRead();
                    LoginHelper.uploadHistory(data);
                }
            }
        }
    }

    /**
     * Splits rows into collected ids and removed ids. Collected ids and their timestamps are built
     * in step, with commas added to both at once, so the nth timestamp belongs to the nth id.
     */
    private static void submitCollectChanges(List<NewsListData> newsList) {
        if (newsList == null || newsList.size() == 0) {
            return;
        }
        StringBuilder addBuilder = new StringBuilder();
        StringBuilder addTimeBuilder = new StringBuilder();
        StringBuilder rmBuilder = new StringBuilder();
        long currentTime = System.currentTimeMillis();
        for (NewsListData data : newsList) {
            if (data.isCollected()) {
                if (addBuilder.length() != 0) {
                    addBuilder.append(",");
                    addTimeBuilder.append(",");
                }
                addBuilder.append(data.getNid());
                // A zero collect time gets a distinct value just after now: with now = 5000, two
                // such items get 5001 and 5002. The new time is also stored on the item.
                if (data.getCollectTime() == 0) {
                    data.setCollectTime(++currentTime);
                }
                addTimeBuilder.append(data.getCollectTime());
            } else {
                if (rmBuilder.length() != 0) {
                    rmBuilder.append(",");
                }
                rmBuilder.append(data.getNid());
            }
        }
        // Each side sends its own request only when it has ids; collect changes go in the body,
        // removals through putParam.
        if (addBuilder.length() != 0) {
            UserCollectRequest request = new UserCollectRequest();
            request.setUniqueId(FbUniqueId.generate());
            request.putBodyParam("timestamps", addTimeBuilder.toString());
            request.putBodyParam("collectids", addBuilder.toString());
            TaskManager2.getInstance().sendMessage(request);
        }
        if (rmBuilder.length() != 0) {
            CancelCollectRequest request = new CancelCollectRequest();
            request.setUniqueId(FbUniqueId.generate());
            request.putParam("collectids", rmBuilder.toString());
            TaskManager2.getInstance().sendMessage(request);
        }
    }

    /**
     * Each news row from the uid condition that has a nid is re-submitted as collected and
     * unsynced, so a later syncCollectedNews sends it.
     */
    private static void syncSubscribedNews() {
        Context appContext = AppInitializer.getAppContext();
        List<NewsListData> newsList = NewsDbManager.getInstance(appContext).queryList(new NewsListQuery(),
                "" + LoginHelper.buildEqualsCondition("uid", ""), null);
        if (newsList != null) {
            for (NewsListData data : newsList) {
                if (!TextUtils.isEmpty(data.getNid())) {
                    data.setSynced(false);
                    data.setCollected(true);
                    LoginHelper.submitNewsRecord(data);
                }
            }
        }
    }
}
