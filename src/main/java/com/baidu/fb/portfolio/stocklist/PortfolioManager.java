/*
 * Keeps the portfolio stocks in step with the server and the local store. Most request methods put
 * a one-entry command list, serialized by the JSON builders, into a GatherMyStockRequest and hand
 * it to submitTask. Responses come back through handleResult, which branches on the command id and
 * on the request's sort type and sort order to update PortfolioStore, GroupOpProxy, the attached
 * fragment and the registered listeners. The static add, append and move helpers derive insert
 * times from the store, stamp the stocks, save the next counter value and queue the change on
 * StockListSyncManager. The instance is a lazily created singleton, so the fragment, the listeners
 * and the flags are shared by every caller.
 */
package com.baidu.fb.portfolio.stocklist;

import android.content.Context;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.PortfolioGroup;
import com.baidu.fb.portfolio.data.PortfolioMeta;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStockDao;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.request.GatherMyStockRequest;
import com.baidu.fb.portfolio.request.StockPortfolioRequest;
import com.baidu.fb.portfolio.stocklist.base.PortfolioFragment;
import com.baidu.fb.widget.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自选股.
 */
public final class PortfolioManager extends RegisteredBase {
    /**
     * Static, so it is shared by every caller; in this class it is only written by setSortReversed
     * and read by isSortReversed.
     */
    private static boolean sortReversed;

    /**
     * Static flag that is read and written through its accessors only; the setAutoSync calls on
     * StockListSyncManager in handleResult do not change it.
     */
    private static boolean autoSyncEnabled;

    /**
     * Receives reloadGroups after successful group syncs; setFragment ignores null, so once set it
     * cannot be cleared through this class.
     */
    private PortfolioFragment fragment;
    /**
     * Stored for callers and returned by getPosition; nothing else here reads it.
     */
    private int position;

    /**
     * Last list received for command 2002001; it is kept even when the store has no display list
     * to receive it.
     */
    private List<StockStruct> stockList;

    /**
     * Starts false and changes only through setDirty; this class never sets it itself.
     */
    private boolean dirty = false;

    private boolean editing = false;

    /**
     * Notified from handleResult on ordered full syncs: onGroupsChanged on success and onChanged
     * on failure. The list allows duplicates, so a listener added twice is called twice.
     */
    private List<PortfolioListener> listeners = new ArrayList<PortfolioListener>();

    /**
     * Private, so the holder's instance is the only one.
     */
    private PortfolioManager() {
    }

    /**
     * 构建包含cmd、unid、uid的命令JSON.
     * 
     * @param sl 命令列表
     */
    public static String buildDeleteJson(ArrayList<PortfolioMeta> sl) {
        // Each meta becomes one object {cmd: code, unid: sector, uid: alias}, in list order; two
        // metas give a two-element array and an empty list gives "[]". Any exception, including a
        // null list failing at size(), is logged and null is returned.
        String json = null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0, len = sl.size(); i < len; i++) {
                PortfolioMeta item = sl.get(i);
                String itemCode = item.getCode();
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("cmd", itemCode);
                jsonObj.put("unid", item.getSector());
                jsonObj.put("uid", item.getAlias());
                jsonArray.put(jsonObj);
            }
            json = jsonArray.toString();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return json;
    }

    /**
     * 构建包含cmd、group_id、stock_codes的命令JSON.
     * 
     * @param sl 命令列表
     */
    public static String buildSyncJson(ArrayList<PortfolioMeta> sl) {
        // Same loop as buildDeleteJson, but it maps name to group_id and exchange to stock_codes;
        // the full-sync requests pass code "15" with name "all". On failure the stack trace is
        // printed instead of logged, and null is returned.
        String json = null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0, len = sl.size(); i < len; i++) {
                PortfolioMeta item = sl.get(i);
                String itemCode = item.getCode();
                String itemName = item.getName();
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("cmd", itemCode);
                jsonObj.put("group_id", itemName);
                jsonObj.put("stock_codes", item.getExchange());
                jsonArray.put(jsonObj);
            }
            json = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 构建包含cmd、unid的命令JSON.
     * 
     * @param sl 命令列表
     */
    public static String buildUnidJson(ArrayList<PortfolioMeta> sl) {
        // Two-key variant with cmd and unid only; requestDeleteGroup uses it with the user id as
        // unid. Exceptions are logged and null is returned.
        String json = null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0, len = sl.size(); i < len; i++) {
                PortfolioMeta item = sl.get(i);
                String itemCode = item.getCode();
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("cmd", itemCode);
                jsonObj.put("unid", item.getSector());
                jsonArray.put(jsonObj);
            }
            json = jsonArray.toString();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return json;
    }

    /**
     * 设置持仓列表是否倒序.
     */
    public static void setSortReversed(boolean sortReversed) {
        PortfolioManager.sortReversed = sortReversed;
    }

    /**
     * 设置是否自动同步数据.
     */
    public static void setAutoSyncEnabled(boolean autoSyncEnabled) {
        PortfolioManager.autoSyncEnabled = autoSyncEnabled;
    }

    /**
     * 获取持仓列表是否倒序.
     */
    public static boolean isSortReversed() {
        return sortReversed;
    }

    /**
     * 自动同步数据是否启用.
     */
    public static boolean isAutoSyncEnabled() {
        return autoSyncEnabled;
    }

    /**
     * 获取单例对象.
     */
    public static PortfolioManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM initializes the holder class on first access, so the instance is created lazily and
     * once, without explicit locking.
     */
    static final class InstanceHolder {
        static final PortfolioManager instance = new PortfolioManager();
    }

    /**
     * 上传本地自选股到服务器.
     */
    public static void uploadLocalStocks() {
        // Joins the unique codes with commas and leaves none after the last: codes A, B, C become
        // "A,B,C". A null or empty list sends nothing, and the store's full list is replaced only
        // when the store already has a display list.
        List<StockStruct> stockList = AdvertisementLoader.loadStockList();
        StringBuilder sb = new StringBuilder();
        if (stockList != null && stockList.size() > 0) {
            for (int k = 0; k < stockList.size(); k++) {
                if (k < stockList.size() - 1) {
                    sb.append(stockList.get(k).mStockUniqueCode + ",");
                } else {
                    sb.append(stockList.get(k).mStockUniqueCode);
                }
            }
            StockListSyncManager.getInstance().sendGroupCommand(sb.toString());
            if (PortfolioStore.getInstance().getDisplayList() != null) {
                PortfolioStore.getInstance().setAllStocks(stockList);
            }
        }
    }

    /**
     * 加载第一个分组的所有股票.
     */
    public static List<StockStruct> loadGroupStocks() {
        // Reads the first group's id and returns that group's stocks from the store; returns null
        // when the proxy has no group list.
        List<StockStructGroup> groups = GroupOpProxy.getInstance().getGroups();
        if (groups != null) {
            String groupCode = groups.get(0).groupId;
            return PortfolioStore.getStocksByGroup(groupCode);
        } else {
            return null;
        }
    }

    /**
     * 设置自选股的排序信息.
     * 
     * @param position pos
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final void handleResult(ResponseMessage<?> message) {
        // A null message is ignored; otherwise the request's command id selects the branch.
        if (message == null) {
            return;
        }

        switch (message.getRequest().getCmd()) {
        case 2002001:

            // The payload is cast without checking element types, and it is pushed into the store
            // only when a display list exists.
            if (((ContentRequest) message).getData() instanceof List) {
                stockList = (List<StockStruct>) ((ContentRequest) message).getData();

                if (PortfolioStore.getInstance().getDisplayList() != null && stockList != null) {
                    PortfolioStore.getInstance().setAllStocks(stockList);
                }

            }

            break;

        case 2009001:
            // Only status 200 takes the update path; every other status goes to the failure branch
            // below.
            if (message.getStatusCode() == 200) {
                int sortType = ((GatherMyStockRequest) message.getRequest()).getSortType();
                PortfolioGroup portfolioGroup = new PortfolioGroup();
                portfolioGroup = (PortfolioGroup) ((ContentRequest) message).getData();
                // Nothing is updated unless the stocks, the display list and the subgroups are all
                // present.
                if (portfolioGroup.stocks != null && PortfolioStore.getInstance().getDisplayList() != null) {
                    if (portfolioGroup.subGroups != null) {
                        switch (sortType) {
                        // Sort type 5 comes from requestSyncAll and submitOrderedSyncAll: stocks
                        // and groups are replaced, listeners hear of it only when the sort order
                        // is 30, and sync-manager auto-sync is switched off.
                        case 5:
                            PortfolioStore.getInstance().setAllStocks(portfolioGroup.stocks);
                            GroupOpProxy.getInstance().setGroups(portfolioGroup.subGroups);

                            if (((GatherMyStockRequest) message.getRequest()).getSortOrder() == 30) {
                                for (PortfolioListener listener : listeners) {
                                    listener.onGroupsChanged(portfolioGroup.subGroups);
                                }
                            }

                            if (fragment != null) {
                                fragment.reloadGroups();
                            }

                            StockListSyncManager.getInstance().setAutoSync(false);
                            break;
                        // Sort type 10 comes from requestRefreshAll: same replacement and fragment
                        // reload, but listeners are skipped and pending sync commands are cleared
                        // instead of auto-sync being changed.
                        case 10:

                            PortfolioStore.getInstance().setAllStocks(portfolioGroup.stocks);

                            // 更新自选股分组列表
                            GroupOpProxy.getInstance().setGroups(portfolioGroup.subGroups);
                            // 通知更新自选列表
                            if (fragment != null) {
                                fragment.reloadGroups();
                            }

                            StockListSyncManager.getInstance().clearCommands();
                            break;

                        // Sort type 20 comes from requestDeleteGroup: groups are left as they are,
                        // and clearing the first-state flag stops requestDeleteGroup from sending
                        // again.
                        case 20:

                            PortfolioStore.getInstance().setAllStocks(portfolioGroup.stocks);

                            CommonEnv.clearFirstState();

                            StockListSyncManager.getInstance().setAutoSync(false);
                            break;
                        default:

                            break;
                        }
                    }

                }
            } else {
                // Failures of sort types 10 and 20, or failures with the network down, are
                // dropped. For an ordered full sync, listeners get onChanged and a fresh ordered
                // request is submitted, so each further failure of that kind triggers another
                // attempt; the toast appears only when the request reports isSorted.
                if (((GatherMyStockRequest) message.getRequest()).getSortType() == 5
                        && NetUtil.isNetOk() && ((GatherMyStockRequest) message.getRequest()).getSortOrder() == 30) {

                    for (PortfolioListener listener : listeners) {
                        listener.onChanged();
                    }
                    submitOrderedSyncAll();
                    if (((GatherMyStockRequest) message.getRequest()).isSorted()) {
                        ToastUtil.showToast("自选股同步失败");
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 设置自选股的Fragment.
     * 
     * @param fragment f
     */
    public final void setFragment(final PortfolioFragment fragment) {
        // A null argument keeps the current fragment.
        if (fragment == null) {
            return;
        }
        this.fragment = fragment;
    }

    /**
     * 添加一个监听器.
     * 
     * @param listener l
     */
    public final void addListener(PortfolioListener listener) {
        // There is no duplicate or null check; the listener stays until removeListener is called.
        listeners.add(listener);
    }

    /**
     * 设置是否在进行编辑操作.
     * 
     * @param editing e
     */
    public final void setEditing(final boolean editing) {
        this.editing = editing;
    }

    /**
     * 移除一个监听器.
     * 
     * @param listener l
     */
    public final void removeListener(final PortfolioListener listener) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice needs two
        // calls.
        if (listener == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 设置持仓和自选是否有效.
     * 
     * @param dirty d
     */
    public final void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * 获取是否正在编辑.
     */
    public final boolean isEditing() {
        return editing;
    }

    /**
     * 获取自选股的页面排序信息.
     * 
     * @return pos
     */
    public final int getPosition() {
        return position;
    }

    /**
     * 用于控制自选股和持仓的数据是否需要刷新.
     * 
     * @return true 如果有变化
     */
    public final boolean isDirty() {
        return dirty;
    }

    /**
     * 向服务器请求自选股数据.
     */
    public final void requestPortfolioList() {
        // Fire-and-forget; the result arrives later through handleResult.
        StockPortfolioRequest r = new StockPortfolioRequest();
        submitTask(r);
    }

    /**
     * 向服务器发送分组命令.
     */
    public final void requestDeleteGroup() {
        // Sends only while the first-state flag is set; the success branch for sort type 20 clears
        // the flag, as does a successful add. The user id goes into both the command's unid and
        // the unid query parameter.
        if (CommonEnv.isFirstState()) {
            GatherMyStockRequest deleteGroupRequest = new GatherMyStockRequest();
            ArrayList<PortfolioMeta> p = new ArrayList<PortfolioMeta>();
            PortfolioMeta pm = new PortfolioMeta();
            pm.setCode("17");
            pm.setSector(GroupOpProxy.getInstance().getUserId());
            p.add(pm);
            deleteGroupRequest.putBodyParam("cmdlist", buildUnidJson(p));
            deleteGroupRequest.putParam("unid", GroupOpProxy.getInstance().getUserId());
            deleteGroupRequest.setSortType(20);
            submitTask(deleteGroupRequest);
        }
    }

    /**
     * 向服务器请求同步所有自选股，全量同步.
     */
    public final void requestSyncAll() {

        // Unlike submitOrderedSyncAll, it does not set sort order 30, which handleResult checks
        // before calling listeners or retrying a failure.
        final GatherMyStockRequest syncRequest = new GatherMyStockRequest();
        ArrayList<PortfolioMeta> p = new ArrayList<PortfolioMeta>();
        PortfolioMeta pm = new PortfolioMeta();
        pm.setCode("15");
        pm.setName("all");
        p.add(pm);
        syncRequest.putBodyParam("cmdlist", buildSyncJson(p));
        syncRequest.putParam("unid", GroupOpProxy.getInstance().getUserId());
        syncRequest.setSortType(5);
        submitTask(syncRequest);

    }

    /**
     * 全量同步并通知监听器，排序类型 30 的结果会回调 onGroupsChanged，失败时回调 onChanged 并重试.
     *
     * @param listener 同步结果的监听器
     */
    public final void requestSyncAll(PortfolioListener listener) {
        // The listener is added on each call and is not removed afterwards, so it keeps receiving
        // later sync results.
        addListener(listener);
        submitOrderedSyncAll();
    }

    /**
     * 全量同步，排序类型 30，不添加监听器.
     */
    private void submitOrderedSyncAll() {
        // handleResult also resubmits this after a failed ordered sync; sort order 30 is what
        // routes its result to the listeners.
        final GatherMyStockRequest syncRequest = new GatherMyStockRequest();
        ArrayList<PortfolioMeta> p = new ArrayList<PortfolioMeta>();
        PortfolioMeta pm = new PortfolioMeta();
        pm.setCode("15");
        pm.setName("all");
        p.add(pm);
        syncRequest.putBodyParam("cmdlist", buildSyncJson(p));
        syncRequest.putParam("unid", GroupOpProxy.getInstance().getUserId());
        syncRequest.setSortType(5);
        syncRequest.setSortOrder(30);
        submitTask(syncRequest);
    }

    /**
     * 向服务器请求同步自选分组信息，全量同步.
     */
    public final void requestRefreshAll() {

        // Same full-sync command as requestSyncAll, but sort type 10 makes handleResult clear
        // pending sync commands instead of calling listeners.
        final GatherMyStockRequest refreshGroupRequest = new GatherMyStockRequest();
        ArrayList<PortfolioMeta> p = new ArrayList<PortfolioMeta>();
        PortfolioMeta pm = new PortfolioMeta();
        pm.setCode("15");
        pm.setName("all");
        p.add(pm);
        refreshGroupRequest.putBodyParam("cmdlist", buildSyncJson(p));
        refreshGroupRequest.putParam("unid", GroupOpProxy.getInstance().getUserId());
        refreshGroupRequest.setSortType(10);
        submitTask(refreshGroupRequest);
    }

    /**
     * 自选股同步结果的回调.
     */
    public interface PortfolioListener {

        /**
         * 自选股分组有变化的回调方法.
         */
        void onGroupsChanged(List<StockStructGroup> portfolioGroups);

        /**
         * Called when an ordered full sync fails with the network up, just before the request is
         * retried.
         */
        void onChanged();

    }

    /**
     * 向分组批量添加自选股.
     * 
     * @param stocks 需要批量加入的自选股
     * @param groupID 自选股分组ID
     */
    public static void appendStocks(List<StockStruct> stocks, String groupID) {
        // While the store is enabled, the starting insert time is the larger of the display list
        // size and the AdvertisementLoader stock count plus one; otherwise it is the store's
        // counter. Example: size 12 and count 9 give max(12, 10) = 12.
        final StringBuilder sb = new StringBuilder();
        Long newInsertTime = 0L;
        if (PortfolioStore.getInstance().isEnabled()) {
            Long oldSize = (long) PortfolioStore.getInstance().getDisplayList().size();
            Long empSize = AdvertisementLoader.getStockCount() + 1;
            if (oldSize > empSize) {
                newInsertTime = oldSize;
            } else {
                newInsertTime = empSize;
            }
        } else {
            newInsertTime = PortfolioStore.getInstance().getInsertTimeCounter();
        }
        // Walks backwards so that the first stock ends with the highest time: starting at 12 with
        // three stocks, index 2 gets 13, index 1 gets 14 and index 0 gets 15. The passed objects
        // are changed in place.
        for (int k = stocks.size() - 1; k >= 0; k--) {
            StockStruct itemInfoItem = stocks.get(k);
            itemInfoItem.mGroup = groupID;
            itemInfoItem.mInsertTime = ++newInsertTime;
            itemInfoItem.isCheck = false;
        }

        for (int k = 0; k < stocks.size(); k++) {
            if (k < stocks.size() - 1) {
                sb.append(stocks.get(k).mStockUniqueCode + ",");
            } else {
                sb.append(stocks.get(k).mStockUniqueCode);
            }
        }
        // 更新insertTime
        Long nextInsertTime = ++newInsertTime;
        // The counter is left one past the last stamp, 16 in the example; with an empty list it
        // becomes the start plus one and an empty code string is sent.
        PortfolioStore.getInstance().setInsertTimeCounter(nextInsertTime);
        // The database write happens before the change is queued for the server.
        PortfolioStockDao.getInstance(AppInitializer.getAppContext()).replaceStocks(stocks, false);
        StockListSyncManager.getInstance().appendStocks(groupID, sb.toString());
        StockListSyncManager.getInstance().onRetryFinished();
    }

    /**
     * Moves stocks into groupID with the same insert-time derivation as appendStocks. A stock
     * already present in the target group is first removed from the store's target group and
     * marked deleted in the database, through a fresh StockStruct that holds only its code and the
     * target group.
     */
    public static void moveStocks(List<StockStruct> stocks, String fromGroupCode, String groupID) {
        final StringBuilder sb = new StringBuilder();
        Long newInsertTime = (long) 0;
        if (PortfolioStore.getInstance().isEnabled()) {
            Long oldSize = (long) PortfolioStore.getInstance().getDisplayList().size();
            Long empSize = AdvertisementLoader.getStockCount() + 1;
            if (oldSize > empSize) {
                newInsertTime = oldSize;
            } else {
                newInsertTime = empSize;
            }
        } else {
            newInsertTime = PortfolioStore.getInstance().getInsertTimeCounter();
        }

        for (int k = stocks.size() - 1; k >= 0; k--) {
            StockStruct itemInfoItem = stocks.get(k);
            if (PortfolioStore.getInstance().containsStock(itemInfoItem.mStockUniqueCode, groupID)) {
                // 改变StockStruct本地分组状态
                StockStruct stock = new StockStruct();
                PortfolioStore.getInstance().removeStock(itemInfoItem.mStockUniqueCode, groupID);
                stock.mStockUniqueCode = itemInfoItem.mStockUniqueCode;
                stock.mGroup = groupID;
                PortfolioStockDao.getInstance(AppInitializer.getAppContext()).updateDeleteState(stock);

            }
            // Stamped in reverse order as in appendStocks; mGroup is not changed here, and the
            // store and sync calls below carry the group codes.
            itemInfoItem.mInsertTime = ++newInsertTime;
        }

        for (int k = 0; k < stocks.size(); k++) {
            if (k < stocks.size() - 1) {
                sb.append(stocks.get(k).mStockUniqueCode + ",");
            } else {
                sb.append(stocks.get(k).mStockUniqueCode);
            }
        }
        // 更新insertTime
        Long nextInsertTime = ++newInsertTime;
        PortfolioStore.getInstance().setInsertTimeCounter(nextInsertTime);
        // Unlike appendStocks, nothing is written through replaceStocks, and the sync manager
        // takes the codes first, then the source and target group.
        PortfolioStore.getInstance().moveStocksToGroup(stocks, fromGroupCode, groupID);
        StockListSyncManager.getInstance().moveStocks(sb.toString(), fromGroupCode, groupID);
        StockListSyncManager.getInstance().onRetryFinished();

    }

    /**
     * 判断size个自选股加入某个分组后是否不超过上限.
     * 
     * @param groupID 自选股分组ID
     * @param size 需要加入的自选股数量
     * @return 如果可以返回true
     */
    public static boolean canAddToGroup(final String groupID, final int size) {
        // Counts the group's stocks in the store against a cap of 300: with 299 stored, adding 1
        // gives 300 and is allowed, while adding 2 gives 301 and is not.
        int stocks = PortfolioStore.getInstance().countGroupStocks(groupID);
        return stocks + size <= 300;
    }

    /**
     * 添加一只自选股.
     * 
     * @param context 上下文
     * @param stockUniqueCode 股票唯一代码
     * @param code 股票代码
     * @param name 股票名称
     * @param groupID 自选股分组ID
     * @return 超过上限时返回false
     */
    public static boolean addStockIfAllowed(Context context, String stockUniqueCode, String code, String name, String exchange, int type,
            String groupID) {

        // Any exception is logged and the method still returns true, so false means only that the
        // limit dialog was shown.
        try {
            PortfolioManager portfolioManager = PortfolioManager.getInstance();

            if (!PortfolioManager.canAddToGroup(groupID, 1)) {

                // The group's name is looked up for the dialog, which offers to open the editor
                // for that group.
                StockStructGroup group = GroupOpProxy.getInstance().findGroupById(groupID);

                showLimitDialog(context, groupID, group.groupName);
                return false;
            }

            // Derived as in appendStocks, but the new stock takes the start value itself rather
            // than start plus one: with the store disabled and a counter of 40, the stock gets 40
            // and the counter becomes 41.
            Long newIndex = 0L;

            if (PortfolioStore.getInstance().isEnabled()) {
                Long oldSize = (long) PortfolioStore.getInstance().getDisplayList().size();
                Long empSize = AdvertisementLoader.getStockCount() + 1;
                if (oldSize > empSize) {
                    newIndex = oldSize;
                } else {
                    newIndex = empSize;
                }
            } else {
                newIndex = PortfolioStore.getInstance().getInsertTimeCounter();
            }

            StockStruct itemInfoItem = new StockStruct();
            itemInfoItem.mStockUniqueCode = stockUniqueCode;
            itemInfoItem.mStockCode = code;
            itemInfoItem.mStockName = name;
            itemInfoItem.mExchange = exchange;
            itemInfoItem.mAsset = type;
            itemInfoItem.mIsAdd = 1;
            itemInfoItem.mStockStatus = -1;
            itemInfoItem.mInsertTime = newIndex;
            itemInfoItem.mGroup = groupID;
            // 更新insertTime
            Long nextInsertTime = ++newIndex;
            PortfolioStore.getInstance().setInsertTimeCounter(nextInsertTime);
            // A stock already in the group only has its insert time updated. The full list, that
            // the group lists are rebuilt from, is not given a second entry.
            if (PortfolioStore.getInstance().containsStock(stockUniqueCode, groupID)) {
                PortfolioStore.getInstance().updateAllInsertTime(itemInfoItem);
            } else {
                // The new entry is appended at the end of the returned list without sorting again.
                List<StockStruct> list = PortfolioStore.getInstance().sortAllByInsertTime();
                list.add(itemInfoItem);
            }
            // Queued for the server, then saved through AdvertisementLoader; clearing the
            // first-state flag stops requestDeleteGroup from sending.
            StockListSyncManager.getInstance().addStocks(groupID, stockUniqueCode);
            StockListSyncManager.getInstance().onRetryFinished();
            AdvertisementLoader.saveStock(itemInfoItem);
            if (CommonEnv.isFirstState()) {
                CommonEnv.clearFirstState();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return true;
    }

    /**
     * 添加一只自选股.
     * 
     * @param context 上下文
     * @param stockUniqueCode 股票唯一代码
     * @param code 股票代码
     * @param name 股票名称
     * @param groupID 自选股分组ID
     */
    public static void addStock(Context context, String stockUniqueCode, String code, String name, String exchange, int type, String groupID) {
        // Same steps as addStockIfAllowed but without a result, so callers cannot tell whether the
        // limit dialog was shown; keep the two bodies in step.
        try {
            PortfolioManager portfolioManager = PortfolioManager.getInstance();
            if (!PortfolioManager.canAddToGroup(groupID, 1)) {

                StockStructGroup group = GroupOpProxy.getInstance().findGroupById(groupID);

                showLimitDialog(context, groupID, group.groupName);
            } else {
                Long newIndex = (long) 0;
                if (PortfolioStore.getInstance().isEnabled()) {
                    Long oldSize = (long) PortfolioStore.getInstance().getDisplayList().size();
                    Long empSize = AdvertisementLoader.getStockCount() + 1;
                    if (oldSize > empSize) {
                        newIndex = oldSize;
                    } else {
                        newIndex = empSize;
                    }
                } else {
                    newIndex = PortfolioStore.getInstance().getInsertTimeCounter();
                }
                StockStruct itemInfoItem = new StockStruct();
                itemInfoItem.mStockUniqueCode = stockUniqueCode;
                itemInfoItem.mStockCode = code;
                itemInfoItem.mStockName = name;
                itemInfoItem.mExchange = exchange;
                itemInfoItem.mAsset = type;
                itemInfoItem.mIsAdd = 1;
                itemInfoItem.mStockStatus = -1;
                itemInfoItem.mInsertTime = newIndex;
                itemInfoItem.mGroup = groupID;

                // 更新insertTime
                Long nextInsertTime = ++newIndex;
                PortfolioStore.getInstance().setInsertTimeCounter(nextInsertTime);

                if (PortfolioStore.getInstance().containsStock(stockUniqueCode, groupID)) {
                    PortfolioStore.getInstance().updateAllInsertTime(itemInfoItem);
                } else {
                    List<StockStruct> list = PortfolioStore.getInstance().sortAllByInsertTime();
                    list.add(itemInfoItem);
                }
                StockListSyncManager.getInstance().addStocks(groupID, stockUniqueCode);
                StockListSyncManager.getInstance().onRetryFinished();
                AdvertisementLoader.saveStock(itemInfoItem);
                if (CommonEnv.isFirstState()) {
                    CommonEnv.clearFirstState();
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 分组股票数达到上限时的提示框.
     */
    private static void showLimitDialog(Context context, String groupId, String groupName) {
        // Cancel only dismisses; the confirm button opens the edit screen for this group and then
        // dismisses the dialog.
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setTitleText(context.getString(R.string.msg_add_most)).setCancelButton(context.getString(R.string.btn_cancel), new DismissClickListener(dialog))
                .setOkButton(context.getString(R.string.go_delete), new DeleteGroupClickListener(context, groupId, groupName, dialog));
        dialog.show();

    }

}
