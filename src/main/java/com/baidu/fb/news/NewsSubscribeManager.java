/*
 * Keeps the app-wide, in-memory list of news subscription tags, seeded with default tabs read from
 * the default_sub string array, and answers lookups, inserts, removals and limit checks on it. The
 * tag flag drives the logic: defaults get 3, pinSubscribe sets 2 and unpinSubscribe sets 1, and
 * only entries not flagged 3 count toward the limit of 50 minus the number of defaults. Entries
 * match by tag name or tag id, so adding a known tag again updates the existing entry. Pin and
 * unpin also record the tag in a name-keyed map, which groupSubscribesByType later splits into
 * pinned and unpinned groups. All state is static, and every method that edits the list is
 * synchronized on the class.
 */
package com.baidu.fb.news;

import android.content.res.Resources;
import android.text.TextUtils;

import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.R;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.portfolio.db.PortfolioStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息订阅标签缓存.
 */
public final class NewsSubscribeManager {

    // /////////////////////////////////////////////////////////////////////////
    // / 静态成员变量
    // /////////////////////////////////////////////////////////////////////////
    /**
     * 当前的订阅列表
     */
    public static List<NewsSubscribeData> subscribedList = new ArrayList<NewsSubscribeData>();

    /**
     * 系统设置的默认订阅列表
     */
    private static List<NewsSubscribeData> defaultList = new ArrayList<NewsSubscribeData>();

    /**
     * 用户编辑的订阅列表缓存
     */
    private static Map<String, NewsSubscribeData> subscribeMap = new HashMap<String, NewsSubscribeData>();

    static {
        // The defaults load when the class is first used, through the application context, so
        // AppInitializer must already hold it. The tab helpers read entries 0 to 3 of the default
        // list, so default_sub needs at least four items.
        Resources res = AppInitializer.getAppContext().getResources();
        String[] subs = res.getStringArray(R.array.default_sub);
        // Each default gets an order time one millisecond older than the one before it, so the
        // first entry in default_sub sorts newest. The times are the newest there are, so the
        // fixed tabs lead every list sorted newest first.
        long order = Long.MAX_VALUE;
        for (String sub : subs) {
            NewsSubscribeData data = new NewsSubscribeData("");
            data.setTagName(sub);
            // Flag 3 is the value that countUserSubscribes, countLeadingFixed and
            // isSubscribedFixed treat as a fixed default.
            data.setTagFlag(3);
            data.setModifyTime(order);
            defaultList.add(data);
            order--;
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // / 静态公共方法
    // /////////////////////////////////////////////////////////////////////////

    /**
     * 统计当前列表中非默认订阅的数量
     * 
     * @return
     */
    public static synchronized int countUserSubscribes() {
        // Only entries whose flag is not 3 are counted, so defaults never use up the user's quota;
        // four defaults plus two user tags give 2.
        int counter = 0;
        if (subscribedList != null) {
            Iterator<NewsSubscribeData> iterator = subscribedList.iterator();
            while (iterator.hasNext()) {
                NewsSubscribeData data = iterator.next();
                if (data.getTagFlag() != 3) {
                    counter++;
                }
            }
        }
        return counter;
    }

    /**
     * 添加一条订阅，已存在时更新其信息
     * 
     * @param data
     */
    public static synchronized void addSubscribe(NewsSubscribeData data) {
        // When a match by name or id already exists, that entry is updated in place rather than
        // added a second time.
        int index = indexOfSubscribe(data);
        if (index < 0) {
            index = 0;
            // A null item, or one with neither id nor name, sets index to -1 and is dropped
            // without error.
            if (data == null || subscribedList == null || (TextUtils.isEmpty(data.getTagId()) && TextUtils.isEmpty(data.getTagName()))) {
                // 参数错误，直接终止操作
                index = -1;
            } else {
                // 根据条件选择在列表中的位置
                final NewsSubscribeData subscribe = data;
                // A default tab lands at its chosen index, or at the end when the list is shorter.
                // Other items are appended.
                if (isDefaultTabThree(subscribe.getTagName())) {
                    // The checks run in the order three, one, two, zero, and the first match wins.
                    index = 3;
                } else if (isDefaultTabOne(subscribe.getTagName())) {
                    index = 1;
                } else if (isDefaultTabTwo(subscribe.getTagName())) {
                    index = 2;
                } else if (isDefaultTabZero(subscribe.getTagName())) {
                    index = 0;
                } else {
                    index = subscribedList.size();
                }
            }
            if (index >= 0) {
                // Inserting at this position shifts every later entry one place to the right.
                subscribedList.add(Math.min(index, subscribedList.size()), data);
            }
        } else {
            // Only the count, id and name are copied. The existing entry keeps its own flag,
            // subscribed state and modify time, and the argument object itself is not stored.
            NewsSubscribeData set = subscribedList.get(index);
            set.setSubCount(data.getSubCount());
            set.setTagId(data.getTagId());
            set.setTagName(data.getTagName());
        }
    }

    /**
     * 用新的列表替换当前订阅，并补上默认订阅
     * 
     * @param data 新的订阅列表
     */
    public static synchronized void setSubscribes(List<NewsSubscribeData> data) {
        if (data == null) {
            // 参数为空时不做处理
        } else {
            if (subscribedList == null) {
                subscribedList = new ArrayList<NewsSubscribeData>();
            } else {
                // The list object is refilled in place rather than replaced, so code holding the
                // public subscribedList reference sees the new contents.
                subscribedList.clear();
                subscribedList.addAll(data);
            }
            // Defaults are re-added after the new items: a default already in the data is updated
            // where it sits, and a missing one is inserted at its fixed index.
            for (NewsSubscribeData dataSet : defaultList) {
                addSubscribe(dataSet);
            }
        }
    }

    /**
     * 第一个默认订阅是否为该话题
     * 
     * @param topic
     * @return
     */
    public static boolean isDefaultTabZero(String topic) {
        boolean defaultTopic = false;
        if (!TextUtils.isEmpty(topic)) {
            // The topic is compared with the first default's name only; an empty or null topic is
            // never treated as a default.
            defaultTopic = defaultList.get(0).getTagName().equals(topic);
        }
        return defaultTopic;
    }

    /**
     * 是否为默认（固定）的订阅
     */
    public static synchronized boolean isSubscribedFixed(String name, String topic) {
        boolean result = false;
        // The name argument is compared with tag ids and topic with tag names; when both are empty
        // the answer is false.
        if (subscribedList == null || (TextUtils.isEmpty(name) && TextUtils.isEmpty(topic))) {
            // 参数错误，直接终止操作
        } else {
            Iterator<NewsSubscribeData> iterator = subscribedList.iterator();
            while (iterator.hasNext()) {
                NewsSubscribeData data = iterator.next();
                if (!TextUtils.isEmpty(name) && name.equals(data.getTagId())) {
                    // A match counts only if it carries flag 3; a user tag with the same id or
                    // name does not stop the scan.
                    if (3 == data.getTagFlag()) {
                        result = true;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(topic) && topic.equals(data.getTagName())) {
                    if (3 == data.getTagFlag()) {
                        result = true;
                        break;
                    }
                }
            }
            if (!result) {
                // 列表中未找到时，按系统默认订阅判断
                if (isDefaultTabZero(topic)) {
                    result = true;
                } else if (isDefaultTabTwo(topic)) {
                    result = true;
                } else if (isDefaultTabOne(topic)) {
                    result = true;
                } else if (isDefaultTabThree(topic)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 列表开头连续的默认订阅数量
     * 
     * @return
     */
    public static synchronized int countLeadingFixed() {
        // Counting stops at the first entry whose flag is not 3, so later defaults are ignored;
        // [default, default, user, default] gives 2.
        int lead = 0;
        if (subscribedList != null) {
            Iterator<NewsSubscribeData> iterator = subscribedList.iterator();
            while (iterator.hasNext()) {
                NewsSubscribeData type = iterator.next();
                if (type.getTagFlag() == 3) {
                    lead++;
                } else {
                    break;
                }
            }
        }
        return lead;
    }

    /**
     * 删除一条列表中的订阅
     * 
     * @param data 需要删除的
     */
    public static synchronized void removeSubscribe(NewsSubscribeData data) {
        int index = indexOfSubscribe(data);
        // A -1 from indexOfSubscribe, for a null or unmatched item, removes nothing; only the
        // first matching entry is removed.
        if (index >= 0 && index < subscribedList.size()) {
            subscribedList.remove(index);
        }
    }

    /**
     * 依次添加一组订阅
     * 
     * @param data 批量添加订阅
     */
    public static synchronized void addAllSubscribes(List<NewsSubscribeData> data) {
        // data must not be null. Each item goes through addSubscribe, so known tags are updated
        // and new ones are placed as in a single add.
        Iterator<NewsSubscribeData> iterator = data.iterator();
        while (iterator.hasNext()) {
            NewsSubscribeData dataSet = iterator.next();
            addSubscribe(dataSet);
        }
    }

    /**
     * 第三个默认订阅是否为该话题
     * 
     * @param topic
     * @return
     */
    public static boolean isDefaultTabTwo(String topic) {
        boolean defaultTopic = false;
        if (!TextUtils.isEmpty(topic)) {
            defaultTopic = defaultList.get(2).getTagName().equals(topic);
        }
        return defaultTopic;
    }

    /**
     * 按代码或话题查找是否已订阅
     */
    public static synchronized boolean isSubscribedAny(String code, String topic) {
        boolean result = false;
        if (subscribedList == null || (TextUtils.isEmpty(code) && TextUtils.isEmpty(topic))) {
            // 参数错误，直接终止操作
        } else {
            // Unlike isSubscribedFixed, a match with any flag counts, so defaults count as
            // subscribed too.
            Iterator<NewsSubscribeData> iterator = subscribedList.iterator();
            while (iterator.hasNext()) {
                NewsSubscribeData data = iterator.next();
                if (!TextUtils.isEmpty(topic) && topic.equals(data.getTagName())) {
                    result = true;
                    break;
                }
                if (!TextUtils.isEmpty(code) && code.equals(data.getTagId())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 按代码或话题查找一条订阅在列表中的位置，未找到返回-1
     * 
     * @param data
     * @return
     */
    public static int indexOfSubscribe(NewsSubscribeData data) {
        int index = -1;
        // This method is not synchronized itself; addSubscribe and removeSubscribe call it while
        // they hold the class lock.
        if (data == null || subscribedList == null || (TextUtils.isEmpty(data.getTagId()) && TextUtils.isEmpty(data.getTagName()))) {
            // 参数错误，直接终止操作
        } else {
            String code = data.getTagId();
            String topic = data.getTagName();
            Iterator<NewsSubscribeData> iterator = subscribedList.iterator();
            int counter = 0;
            while (iterator.hasNext()) {
                data = iterator.next();
                // The name is tested before the id on each entry, and the first entry matching
                // either one wins.
                if (!TextUtils.isEmpty(topic) && topic.equals(data.getTagName())) {
                    index = counter;
                    break;
                }
                if (!TextUtils.isEmpty(code) && code.equals(data.getTagId())) {
                    index = counter;
                    break;
                }
                counter++;
            }
        }
        return index;
    }

    /**
     * 删除一组订阅
     * 
     * @param data 批量删除订阅
     */
    public static synchronized void removeAllSubscribes(List<NewsSubscribeData> data) {
        if (subscribedList == null) {
            // do nothing
        } else if (data == null) {
            // do nothing
        } else {
            // removeAll compares with NewsSubscribeData's equals, not with the name-or-id rule the
            // other methods use, and removes every equal entry.
            subscribedList.removeAll(data);
        }
    }

    /**
     * 非默认订阅数量是否已达到上限（上限扣除默认订阅的数量）
     * 
     * @return
     */
    public static boolean isSubscribeAtLimit() {
        // With four defaults the cap for user tags is 50 - 4 = 46, and this returns true from 46
        // on.
        int defaults = defaultList == null ? 0 : defaultList.size();
        boolean limit = subscribedList == null ? false : countUserSubscribes() >= 50
                - defaults;
        return limit;
    }

    /**
     * 第二个默认订阅是否为该话题
     * 
     * @param topic
     * @return
     */
    public static boolean isDefaultTabOne(String topic) {
        boolean defaultTopic = false;
        if (!TextUtils.isEmpty(topic)) {
            defaultTopic = defaultList.get(1).getTagName().equals(topic);
        }
        return defaultTopic;
    }

    /**
     * 设置订阅状态、类型和时间，加入缓存并添加到列表
     * 
     * @param data
     */
    public static void pinSubscribe(NewsSubscribeData data) {
        data.setSubscribed(true);
        data.setTagFlag(2);
        // The current time is used as the order time: newer than the other tags, older than the
        // defaults, which stay in front.
        data.setModifyTime(System.currentTimeMillis());
        // The tag is cached before the add, so it reaches the pinned group of
        // groupSubscribesByType even when addSubscribe only updates an existing entry; a tag
        // without a name is not cached.
        cacheSubscribe(data);
        addSubscribe(data);
    }

    /**
     * 非默认订阅数量是否已超过上限（上限扣除默认订阅的数量）
     * 
     * @return
     */
    public static boolean isSubscribeOverLimit() {
        int defaults = defaultList == null ? 0 : defaultList.size();
        // The comparison is strict: with four defaults this becomes true only at 47 user tags, one
        // more than isSubscribeAtLimit needs.
        boolean limit = subscribedList == null ? false : countUserSubscribes() > 50
                - defaults;
        return limit;
    }

    /**
     * 第四个默认订阅是否为该话题
     * 
     * @param topic
     * @return
     */
    public static boolean isDefaultTabThree(String topic) {
        boolean defaultTopic = false;
        if (!TextUtils.isEmpty(topic)) {
            defaultTopic = defaultList.get(3).getTagName().equals(topic);
        }
        return defaultTopic;
    }

    /**
     * 以逗号拼接所有非默认订阅的话题
     */
    public static String buildSubscribeNames() {
        StringBuilder names = new StringBuilder();

        // Names are built only when the portfolio store's refreshDisplayList returns non-null;
        // otherwise the result is an empty string.
        if (PortfolioStore.getInstance().refreshDisplayList() == null) {
            // 无数据时返回空字符串

        } else {
            Iterator<NewsSubscribeData> iterator = subscribedList.iterator();
            while (iterator.hasNext()) {
                NewsSubscribeData result = iterator.next();
                if (result.getTagFlag() != 3) {
                    // A comma is added only when text is already present and this name is
                    // non-empty, so empty names add no extra commas: the names A, empty and B give
                    // A,B.
                    if (names.length() != 0) {
                        if (TextUtils.isEmpty(result.getTagName())) {
                            // nothing
                        } else {
                            names.append(",");
                        }
                    }
                    names.append(result.getTagName());
                }
            }
        }
        return names.toString();
    }

    /**
     * 取消订阅：设置状态和类型，加入缓存并从列表中移除
     * 
     * @param data
     */
    public static void unpinSubscribe(NewsSubscribeData data) {
        if (data == null) {
            // do nothing;
        } else {
            data.setSubscribed(false);
            // Flag 1 and the cache entry put the tag in the unpinned group of
            // groupSubscribesByType; removal uses the same name-or-id match as indexOfSubscribe.
            data.setTagFlag(1);
            cacheSubscribe(data);
            removeSubscribe(data);
        }
    }

    public static boolean isAnyDefaultTab(String topic) {
        // Returns true when topic equals any of the four default names; an empty topic never
        // matches.
        return isDefaultTabZero(topic) || isDefaultTabTwo(topic) || isDefaultTabOne(topic)
                || isDefaultTabThree(topic);
    }

    public static void clearSubscribeMap() {
        if (subscribeMap != null) {
            subscribeMap.clear();
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // / 静态内部方法
    // /////////////////////////////////////////////////////////////////////////
    private static void cacheSubscribe(NewsSubscribeData data) {
        if (data == null) {
            // 参数错误，直接终止加入缓存操作
        } else {
            if (TextUtils.isEmpty(data.getTagName())) {
                // 话题为空时不缓存
            } else {
                // The map is keyed by tag name, so a later pin or unpin of the same name replaces
                // the earlier entry and only the latest state is kept.
                subscribeMap.put(data.getTagName(), data);
            }
        }
    }

    // 将缓存的订阅按类型分组：第一组为类型2，第二组为类型1且不在当前列表中的
    public static List<List<NewsSubscribeData>> groupSubscribesByType() {
        // Returns two lists: index 0 holds cached flag-2 tags and index 1 holds cached flag-1
        // tags. Other flags are left out, and the order follows the HashMap, not time.
        List<List<NewsSubscribeData>> result = new ArrayList<List<NewsSubscribeData>>();
        List<NewsSubscribeData> pinneds = new ArrayList<NewsSubscribeData>();
        List<NewsSubscribeData> subscribes = new ArrayList<NewsSubscribeData>();
        Collection<NewsSubscribeData> parents = subscribeMap.values();
        for (NewsSubscribeData filter : parents) {
            if (1 == filter.getTagFlag()) {
                subscribes.add(filter);
            } else if (2 == filter.getTagFlag()) {
                pinneds.add(filter);
            }
        }
        // 去掉仍在当前订阅列表中的
        Iterator<NewsSubscribeData> iterator = subscribes.iterator();
        // An unpinned tag whose name is back in subscribedList is dropped, so the second group
        // lists only tags that are not currently in the list.
        while (iterator.hasNext()) {
            NewsSubscribeData moved = iterator.next();
            for (NewsSubscribeData all : subscribedList) {
                if (moved.getTagName().equals(all.getTagName())) {
                    iterator.remove();
                    break;
                }
            }
        }

        result.add(pinneds);
        result.add(subscribes);
        return result;
    }
}
