/*
 * Keeps the in-memory portfolio as a singleton with three lists. allStocks is the master list of
 * every stock in every group. groupStocks holds one group's entries, copied from it by loadGroup,
 * and displayList is the view handed to callers; group entries are the same objects as in
 * allStocks as of the last loadGroup, so field updates through either list show in both. A view is
 * built in steps: loadGroup sorts allStocks newest first and copies one group into groupStocks and
 * displayList, an exchange filter rebuilds displayList from groupStocks, and the comparators then
 * reorder displayList in place. Alert changes and group moves are written through
 * PortfolioStockDao, and removals through AdvertisementLoader.deleteStocks.
 */
package com.baidu.fb.portfolio.db;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.db.StockStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PortfolioStore {
    /**
     * Only stored and returned by its accessors; nothing else in this class reads it.
     */
    private Long insertTimeCounter;
    /**
     * syncing and enabled are only set and read through their accessors; no other method here
     * checks them.
     */
    private boolean syncing = false;
    private boolean enabled = true;
    /**
     * The list returned by getDisplayList, getSortedGroupStocks and getFilteredSortedStocks; it is
     * cleared and refilled in place, so callers holding it see every later rebuild.
     */
    private volatile List<StockStruct> displayList = new ArrayList<>();
    /**
     * Master list that searches, removals, merges and syncs work on; loadGroup reorders it newest
     * first each time it runs.
     */
    private volatile List<StockStruct> allStocks = new ArrayList<>();
    /**
     * One group's entries, refreshed by loadGroup; exchange filters restart from it, so loadGroup
     * must run for the intended group before applyExchangeFilter.
     */
    private volatile List<StockStruct> groupStocks = new ArrayList<>();

    /**
     * 将当前分组按插入时间从新到旧排序后填入显示列表
     */
    private List<StockStruct> sortByInsertTime() {
        // Clearing first drops any earlier filter or sort, so the result is the whole current
        // group, and groupStocks itself is left sorted newest first.
        displayList.clear();
        List<StockStruct> realList = displayList;
        Collections.sort(groupStocks, new RecentFirstComparator());
        realList.addAll(groupStocks);
        return displayList;
    }

    /**
     * Each exchange filter restarts from the whole group via sortByInsertTime, so two filters in a
     * row do not narrow further; the last one decides the view.
     */
    private List<StockStruct> filterHkStocks() {
        sortByInsertTime();
        List<StockStruct> filterList = new ArrayList<StockStruct>();
        filterList.clear();
        for (int i = 0; i < displayList.size(); i++) {
            if (displayList.get(i).mExchange.equals("hk")) {
                filterList.add(displayList.get(i));
            }
        }
        // Matches are gathered in a separate list first because displayList is the list being
        // scanned, and clearing it inside the loop would end the scan early.
        displayList.clear();
        displayList.addAll(filterList);
        return displayList;
    }

    private List<StockStruct> filterUsStocks() {
        sortByInsertTime();
        List<StockStruct> filterList = new ArrayList<StockStruct>();
        filterList.clear();
        for (int i = 0; i < displayList.size(); i++) {
            if (displayList.get(i).mExchange.equals("us")) {
                filterList.add(displayList.get(i));
            }
        }
        displayList.clear();
        displayList.addAll(filterList);
        return displayList;
    }

    private List<StockStruct> filterFdStocks() {
        sortByInsertTime();
        List<StockStruct> filterList = new ArrayList<StockStruct>();
        filterList.clear();
        for (int i = 0; i < displayList.size(); i++) {
            StockStruct s = displayList.get(i);
            if (s.mExchange.equals("fd")) {
                filterList.add(s);
            }
        }
        displayList.clear();
        displayList.addAll(filterList);
        return displayList;
    }

    /**
     * Static and independent of the store's lists: it reads a fresh list from
     * AdvertisementLoader.loadStockList and returns a new list of the entries whose group equals
     * the argument; a null group returns null, not an empty list.
     */
    public static List<StockStruct> getStocksByGroup(final String group) {
        if (group == null) {
            return null;
        }

        final List<StockStruct> stocks = AdvertisementLoader.loadStockList();
        final List<StockStruct> filterList = new ArrayList<StockStruct>();

        for (StockStruct s : stocks) {
            if (s.mGroup.equals(group)) {
                filterList.add(s);
            }
        }
        return filterList;
    }

    /**
     * Sorts allStocks newest first, then copies the group's entries into both displayList and
     * groupStocks, so both start in that order. Example: entries of group g with insert times 5, 9
     * and 7 give 9, 7, 5. A group with no entries leaves both lists empty.
     */
    private void loadGroup(final String group) {
        final List<StockStruct> filterList = new ArrayList<StockStruct>();
        sortAllByInsertTime();
        for (StockStruct s : allStocks) {
            if (s.mGroup.equals(group)) {
                filterList.add(s);
            }
        }
        displayList.clear();
        displayList.addAll(filterList);
        groupStocks.clear();
        groupStocks.addAll(filterList);
    }

    public final Long getInsertTimeCounter() {
        return insertTimeCounter;
    }

    /**
     * An exchange of 0 skips filtering and returns the group in insert-time order; 1 to 4 narrow
     * it as applyExchangeFilter does.
     */
    public final List<StockStruct> getSortedGroupStocks(final String group, int exchange) {
        loadGroup(group);
        if (0 != exchange) {
            applyExchangeFilter(exchange);
        }
        return displayList;
    }

    /**
     * The steps run in a fixed order: group load, then exchange filter (marketTab), then price
     * sort (priceSort), then change sort (changeSort). The last sort decides the final order.
     * marketTab is also passed on as the change comparator's variant, so a marketTab of 2 switches
     * that sort to pure change ratio.
     */
    public final List<StockStruct> getFilteredSortedStocks(final String group,
                                                           final int marketTab, final int priceSort, final int changeSort, final int netChangeType) {
        loadGroup(group);
        if (0 != marketTab) {
            applyExchangeFilter(marketTab);
        }
        // Collections.sort is stable, so stocks that the later change sort ranks equal keep the
        // price order set here.
        if (0 != priceSort) {
            sortDisplayListBy(priceSort);
        }
        if (0 != changeSort) {
            sortDisplayList(changeSort, marketTab, netChangeType);
        }
        return displayList;
    }

    /**
     * Returns only the sign of left minus right; if either value is NaN, both tests fail and 0 is
     * returned. Example: compareDouble(2.5, 3.0) gives -1.
     */
    public static int compareDouble(final double left, final double right) {
        final double difference = left - right;
        return difference > 0 ? 1 : difference < 0 ? -1 : 0;
    }

    public static int compareFloat(final float left, final float right) {
        final float difference = left - right;
        return difference > 0 ? 1 : difference < 0 ? -1 : 0;
    }

    /**
     * Codes: 0 is the whole group, 1 exchanges sh or sz, 2 fd, 3 hk and 4 us; any other code
     * leaves displayList as it was. Each listed code first resets displayList to the whole group
     * sorted newest first. Exceptions, such as one from a null mExchange, are logged and not
     * rethrown.
     */
    public final void applyExchangeFilter(final int exchangeType) {
        try {
            switch (exchangeType) {
                case 0:
                    sortByInsertTime();
                    break;
                case 1:
                    sortByInsertTime();
                    List<StockStruct> shszmarketlist = new ArrayList<StockStruct>();
                    shszmarketlist.clear();
                    for (int i = 0; i < displayList.size(); i++) {
                        StockStruct st = displayList.get(i);
                        if (st.mExchange.equals("sh") || st.mExchange.equals("sz")) {
                            shszmarketlist.add(st);
                        }
                    }
                    displayList.clear();
                    displayList.addAll(shszmarketlist);
                    break;
                case 2:
                    filterFdStocks();
                    break;
                case 3:
                    filterHkStocks();
                    break;
                case 4:
                    filterUsStocks();
                    break;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * sortMode 0 sorts newest first, 1 descending and 2 ascending; variant and metric choose the
     * compared value as StockChangeComparator defines. Exceptions from the sort are logged and not
     * rethrown.
     */
    public final void sortDisplayList(final int sortMode, final int variant, final int metric) {
        try {
            final Comparator comparator = new StockChangeComparator(sortMode, variant, metric);
            Collections.sort(displayList, comparator);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Copies the insert time onto each groupStocks entry with the same unique code and group.
     * Those entries are shared with allStocks from the last loadGroup, so the master list sees the
     * change too; list order is not updated until the next sort.
     */
    public final void updateInsertTime(final StockStruct one) {
        if (groupStocks != null && one != null) {
            for (StockStruct s : groupStocks) {
                if (s.mStockUniqueCode.equals(one.mStockUniqueCode) && s.mGroup.equals(one.mGroup)) {
                    s.mInsertTime = one.mInsertTime;
                }
            }
        }
    }

    public final void setInsertTimeCounter(final Long insertTimeCounter) {
        this.insertTimeCounter = insertTimeCounter;
    }

    /**
     * Replaces the contents of allStocks in place, and null is ignored; groupStocks and
     * displayList keep the old objects until the next loadGroup.
     */
    public final void setAllStocks(List<StockStruct> stocks) {
        if (stocks != null) {
            allStocks.clear();
            allStocks.addAll(stocks);
        }
    }

    /**
     * Keys join unique code and group by plain concatenation, which can collide (code "ab" in
     * group "c" and code "a" in group "bc" both give "abc"), so a hit must also match the unique
     * code. A match only takes the incoming insert time; anything else is appended to allStocks,
     * which the views built by the earlier loadGroup do not include.
     */
    public final void mergeGroupStocks(List<StockStruct> stocks, String group) {
        final Map<String, StockStruct> stockMap = new HashMap<String, StockStruct>();
        loadGroup(group);
        for (StockStruct s : allStocks) {
            stockMap.put(s.mStockUniqueCode + s.mGroup, s);
        }
        for (StockStruct s : stocks) {
            StockStruct sub = stockMap.get(s.mStockUniqueCode + s.mGroup);
            if (sub == null || !s.mStockUniqueCode.equals(sub.mStockUniqueCode)) {
                allStocks.add(s);
            } else {
                sub.mInsertTime = s.mInsertTime;
            }
        }
    }

    /**
     * Matches each given stock by its own unique code and current group, not by src. It rewrites
     * the matching allStocks entry's group to dst in place and passes the changed entries, with
     * src and dst, to PortfolioStockDao.saveStocksToGroup; displayList and groupStocks are not
     * rebuilt here.
     */
    public final void moveStocksToGroup(final List<StockStruct> stocks, final String src, final String dst) {
        final List<StockStruct> save = new ArrayList<StockStruct>();
        for (int i = 0; i < stocks.size(); i++) {
            for (StockStruct s : allStocks) {
                if (stocks.get(i).mStockUniqueCode.equals(s.mStockUniqueCode) &&
                        stocks.get(i).mGroup.equals(s.mGroup)) {
                    s.mGroup = dst;
                    save.add(s);
                }
            }
        }
        PortfolioStockDao.getInstance(AppInitializer.getAppContext()).saveStocksToGroup(save, src, dst);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Like the other has*Stocks checks and isSingleMarket, this reloads the group as a side
     * effect, replacing displayList and groupStocks with that group's unfiltered entries.
     */
    public final boolean hasFdStocks(String group) {
        loadGroup(group);

        for (StockStruct t : displayList) {
            if (t.mExchange.equals("fd")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Searches allStocks, so the loaded group and any filter on displayList do not affect the
     * answer.
     */
    public final boolean containsStock(final String code, final String group) {
        if (displayList != null) {
            for (StockStruct s : allStocks) {
                if (s.mStockUniqueCode.equals(code)
                        && s.mGroup.equals(group)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the first allStocks entry matching both code and group, or null if none matches.
     */
    public final StockStruct findStock(final String code, final String group) {
        if (displayList != null) {
            for (StockStruct s : allStocks) {
                if (s.mStockUniqueCode.equals(code)
                        && s.mGroup.equals(group)) {
                    return s;
                }
            }
        }

        return null;
    }

    /**
     * 按收盘价排序：0为按插入时间，1为降序，2为升序
     */
    public final void sortDisplayListBy(final int sortType) {
        try {
            final Comparator comparator = new StockSortComparator(sortType);
            Collections.sort(displayList, comparator);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Same update as updateInsertTime but over allStocks, so it also reaches entries outside the
     * loaded group.
     */
    public final void updateAllInsertTime(final StockStruct one) {
        if (allStocks != null && one != null) {
            for (StockStruct s : allStocks) {
                if (s.mStockUniqueCode.equals(one.mStockUniqueCode)
                        && s.mGroup.equals(one.mGroup)) {
                    s.mInsertTime = one.mInsertTime;
                }
            }
        }
    }

    /**
     * Sets the flag on the code's entries in every group, then writes the same value through
     * PortfolioStockDao.
     */
    public final void setAlert(final String code, int isAlert) {
        for (StockStruct s : allStocks) {
            if (s.mStockUniqueCode.equals(code)) {
                s.mIsAlert = isAlert;
            }
        }
        PortfolioStockDao.getInstance(AppInitializer.getAppContext()).updateAlertStatus(code, isAlert);
    }

    /**
     * Matches entries as mergeGroupStocks does, by concatenated code and group plus a unique-code
     * check. Matched entries take the fresh market and display fields but keep their own mGroup
     * and mInsertTime, so group membership and insert-time order stay unchanged; unmatched entries
     * are untouched, and fresh stocks missing from allStocks are not added.
     */
    public final void syncStockInfo(final List<StockStruct> freshStocks) {
        if (allStocks != null) {
            final Map<String, StockStruct> byKey = new HashMap<String, StockStruct>();
            for (StockStruct s : freshStocks) {
                byKey.put(s.mStockUniqueCode + s.mGroup, s);
            }
            for (StockStruct s : allStocks) {
                StockStruct sub = byKey.get(s.mStockUniqueCode + s.mGroup);
                if (sub == null || !s.mStockUniqueCode.equals(sub.mStockUniqueCode)) {

                } else {
                    s.mStockCode = sub.mStockCode;
                    s.mStockName = sub.mStockName;
                    s.mStockStatus = sub.mStockStatus;
                    s.mAsset = sub.mAsset;
                    s.mCapitalization = sub.mCapitalization;
                    s.mClose = sub.mClose;
                    s.mExchange = sub.mExchange;
                    s.mNetChange = sub.mNetChange;
                    s.mNetChangeRatio = sub.mNetChangeRatio;
                    s.mDelayFlag = sub.mDelayFlag;
                    s.mIsAdd = sub.mIsAdd;
                    s.mIsaddnet = sub.mIsaddnet;
                    s.mStockUniqueCode = sub.mStockUniqueCode;
                    s.mSmartStockPick = sub.mSmartStockPick;
                    s.mPriceTime = sub.mPriceTime;
                    s.mIsAlert = sub.mIsAlert;
                    s.mIsRemark = sub.mIsRemark;
                }
            }
        }
    }

    public final void setSyncing(boolean isSyncing) {
        syncing = isSyncing;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean hasShSzStocks(String group) {
        loadGroup(group);

        for (StockStruct t : displayList) {
            if ((t.mExchange.equals("sh")) || (t.mExchange.equals("sz"))) {
                return true;
            }
        }

        return false;
    }

    /**
     * The loop keeps the last match, so only one entry is removed even if the code and group pair
     * occurs twice; only the memory list changes here.
     */
    public final void removeStock(final String stockCode, final String group) {
        StockStruct stock = null;
        for (StockStruct s : allStocks) {
            if (s.mStockUniqueCode.equals(stockCode) && s.mGroup.equals(group)) {
                stock = s;
            }
        }
        if (stock != null) {
            allStocks.remove(stock);
        }
    }

    public final boolean isSyncing() {
        return syncing;
    }

    public final boolean hasHkStocks(String group) {
        loadGroup(group);

        for (StockStruct t : displayList) {
            if (t.mExchange.equals("hk")) {
                return true;
            }
        }

        return false;
    }

    public final boolean hasUsStocks(String group) {
        loadGroup(group);

        for (StockStruct t : displayList) {
            if (t.mExchange.equals("us")) {
                return true;
            }
        }

        return false;
    }

    public final List<StockStruct> getDisplayList() {
        return displayList;
    }

    /**
     * Each flag is cleared by any stock outside its market, so the result is true when every stock
     * in the group is in one market, with sh and sz counted as one. Example: sh, sz, sh gives
     * true; sh, hk gives false. An empty group keeps every flag true and returns true.
     */
    public final boolean isSingleMarket(final String group) {
        loadGroup(group);
        boolean isAshare = true;
        boolean isHk = true;
        boolean isUs = true;
        boolean isFd = true;
        for (StockStruct stock : displayList) {
            if (!(stock.mExchange.equals("sh")) && !(stock.mExchange.equals("sz"))) {
                isAshare = false;
            }

            if (!stock.mExchange.equals("hk")) {
                isHk = false;
            }

            if (!stock.mExchange.equals("us")) {
                isUs = false;
            }

            if (!stock.mExchange.equals("fd")) {
                isFd = false;
            }

        }
        if (isAshare || isHk || isUs || isFd) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Searches displayList only, so a stock hidden by the loaded group or the current filter is
     * not found.
     */
    public final StockStruct findStockByCode(final String code) {
        if (displayList != null) {
            for (StockStruct s : displayList) {
                if (s.mStockUniqueCode.equals(code)) {
                    return s;
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds displayList from groupStocks, dropping any exchange filter and price or change
     * sort.
     */
    public final List<StockStruct> refreshDisplayList() {
        if (displayList != null) {
            sortByInsertTime();
        }
        return displayList;
    }

    /**
     * Sorts the master list in place and returns it, not a copy; loadGroup, countGroupStocks and
     * buildStockListKey call it, so each of them reorders allStocks.
     */
    public final List<StockStruct> sortAllByInsertTime() {
        Collections.sort(allStocks, new InsertTimeComparator());
        return allStocks;
    }

    public final List<String> getGroupsOfStock(final String symbol) {
        List<String> groups = new ArrayList<String>();
        for (StockStruct s : allStocks) {
            if (s.mStockUniqueCode.equals(symbol)) {
                groups.add(s.mGroup);
            }
        }
        return groups;
    }

    /**
     * Concatenates the exchange and stock code of every entry in newest-first order and hashes the
     * string with LoginHelper.md5Hex. Group is not part of the key, so a stock in two groups
     * appears twice, and a change in insert-time order changes the key.
     */
    public final String buildStockListKey() {
        final StringBuilder sb = new StringBuilder();
        List<StockStruct> stocks = sortAllByInsertTime();
        for (StockStruct s : stocks) {
            sb.append(s.mExchange + s.mStockCode);
        }
        return LoginHelper.md5Hex(sb.toString());
    }

    public final boolean containsStockCode(final String stockUniqueCode) {
        for (StockStruct s : allStocks) {
            if (s.mStockUniqueCode.equals(stockUniqueCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the code from every group: the matches are deleted through
     * AdvertisementLoader.deleteStocks and then dropped from allStocks; displayList and
     * groupStocks keep them until the next loadGroup.
     */
    public final void removeStockByCode(final String code) {
        final List<StockStruct> stocksToRemove = new ArrayList<StockStruct>();
        for (StockStruct s : allStocks) {
            if (s.mStockUniqueCode.equals(code)) {
                stocksToRemove.add(s);
            }
        }
        AdvertisementLoader.deleteStocks(stocksToRemove);
        allStocks.removeAll(stocksToRemove);
    }

    /**
     * Only an mIsAlert of 2 counts as alerted, in any group.
     */
    public final boolean isAlerted(final String code) {
        for (StockStruct s : allStocks) {
            if (s.mStockUniqueCode.equals(code) && s.mIsAlert == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The sort of allStocks first does not change the count but leaves allStocks reordered.
     */
    public final int countGroupStocks(final String groupId) {
        sortAllByInsertTime();
        final List<StockStruct> filterList = new ArrayList<StockStruct>();
        for (StockStruct s : allStocks) {
            if (s.mGroup.equals(groupId)) {
                filterList.add(s);
            }
        }
        return filterList.size();
    }

    /**
     * Drops every entry of the group from allStocks, then deletes the same entries through
     * AdvertisementLoader.deleteStocks; a group with no entries passes an empty list.
     */
    public final void removeGroup(final String groupId) {
        final List<StockStruct> stocksToRemove = new ArrayList<StockStruct>();
        for (StockStruct s : allStocks) {
            if (s.mGroup.equals(groupId)) {
                stocksToRemove.add(s);
            }
        }
        allStocks.removeAll(stocksToRemove);
        AdvertisementLoader.deleteStocks(stocksToRemove);
    }

    /**
     * 获取单例
     */
    public static PortfolioStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on first access to INSTANCE, so the store is created once,
     * when getInstance is first called.
     */
    static final class SingletonHolder {
        static final PortfolioStore INSTANCE = new PortfolioStore();
    }

    private PortfolioStore() {
    }
}
