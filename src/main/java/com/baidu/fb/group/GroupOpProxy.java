/*
 * Process-wide singleton that owns the cached list of stock groups and sends every group change to
 * the server request layer and StockListSyncManager. getGroups loads the groups lazily from
 * StockGroupDao, and when the database has none it creates, announces and saves one default group.
 * GroupNameGenerator builds group ids as MD5 hashes of the logged-in uid, or else a persisted
 * random device id, joined to the group name. moveGroup marks the order as changed, so a later
 * saveGroups writes positions back to the database.
 */
package com.baidu.fb.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.db.StockGroupDao;
import com.baidu.fb.portfolio.request.StockGroupRequest;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class GroupOpProxy {

    /**
     * Cache returned by getGroups. It starts as an empty list, and a size of 0 or 1 makes
     * getGroups reload from the database.
     */
    private List<StockStructGroup> groups;
    /**
     * Set only by moveGroup; saveGroups reads it to decide whether to persist positions, then
     * clears it.
     */
    private boolean needsPersist;
    private GroupNameGenerator nameGenerator = new GroupNameGenerator();

    /**
     * Fills in missing ids, sends one ADD request for the whole list, registers each group with
     * the sync manager, then calls onRetryFinished once.
     */
    private List<StockStructGroup> addAndNotify(final List<StockStructGroup> mGroupList) {
        List<StockStructGroup> uniqueList = nameGenerator.assignIds(mGroupList);
        new GroupMessage().dispatch(GroupMessage.ACTION.ADD, uniqueList);
        for (StockStructGroup group : uniqueList) {
            StockListSyncManager.getInstance().createGroup(group.groupId, group.groupName);
        }

        StockListSyncManager.getInstance().onRetryFinished();
        return uniqueList;
    }

    public static GroupOpProxy getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Ensures the group has an id before announcing it. The same object is returned, so callers
     * can read the id it received.
     */
    public final StockStructGroup addGroup(StockStructGroup mGroup) {
        StockStructGroup uniqueGroup = nameGenerator.assignId(mGroup);

        List<StockStructGroup> list = new ArrayList<StockStructGroup>(1);
        list.add(uniqueGroup);

        addAndNotify(list);
        return uniqueGroup;
    }

    public final StockStructGroup findGroupById(final String groupId) {
        List<StockStructGroup> groupList = getGroups();
        if (groupList != null && !groupList.isEmpty()) {
            for (StockStructGroup group : groupList) {
                if (TextUtils.equals(groupId, group.groupId)) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Only reports the move to the sync manager and marks positions dirty; the list passed in is
     * not reordered here. Moves are ignored when the list is empty or when from is negative or to
     * is past the last index.
     */
    public final void moveGroup(final List<StockStructGroup> mGroupList, int from, int to) {
        if (mGroupList != null && mGroupList.size() > 0) {
            if (from >= 0 && to <= mGroupList.size() - 1) {
                needsPersist = true;
                // Moving to the front passes the moved group's own id as the target.
                if (to == 0) {
                    StockListSyncManager.getInstance().moveGroup(mGroupList.get(from).groupId, mGroupList.get(from).groupId);
                } else {
                    // For other targets the anchor is index to when moving down, and to - 1 when
                    // moving up. For example, from 1 to 3 anchors on index 3, while from 3 to 1
                    // anchors on index 0.
                    StockListSyncManager.getInstance().moveGroup(mGroupList.get(from).groupId,
                            mGroupList.get((from < to ? to : to - 1)).groupId);

                }
                StockListSyncManager.getInstance().onRetryFinished();
            }
        }
    }

    /**
     * A null or empty list falls back to getGroups. At most 20 groups are allowed, so 19 gives
     * true and 20 gives false.
     */
    public final boolean canAddGroup(List<StockStructGroup> list) {
        int size = 0;
        if (list != null && list.size() > 0) {
            size = list.size();
        } else {
            list = getGroups();
            size = list.size();
        }
        return size < 20;
    }

    public final void updateGroup(final StockStructGroup group) {
        List<StockStructGroup> list = new ArrayList<StockStructGroup>(1);
        list.add(group);
        // Ids are filled in first, so the UPDATE request always carries an id for the group.
        new GroupMessage().dispatch(GroupMessage.ACTION.UPDATE, nameGenerator.assignIds(list));
    }

    /**
     * Null or empty input is ignored, so the cache is never replaced by an empty list.
     */
    public final void setGroups(final List<StockStructGroup> groups) {
        if (groups != null && groups.size() > 0) {
            this.groups = groups;
        }
    }

    public final boolean canAddMoreGroups() {
        return canAddGroup((List) null);
    }

    public final boolean hasGroupWithId(final String groupId) {
        List<StockStructGroup> groupList = getGroups();
        if (groupList != null && !groupList.isEmpty()) {
            for (StockStructGroup group : groupList) {
                if (TextUtils.equals(groupId, group.groupId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same hash as the id that defaultGroups gives the default group, so the two agree as long as
     * the login identity has not changed.
     */
    public final String getDefaultGroupId() {
        return nameGenerator.buildHashedId("自选股");
    }

    /**
     * 保存分组
     *
     */
    public final void saveGroups(List<StockStructGroup> groups) {
        // Renumbers positions 0..n-1 in list order and caches the list. The database is written
        // only after a moveGroup, but the flag reset and onRetryFinished happen even for null or
        // empty input.
        if (groups != null && groups.size() > 0) {
            int pos = 0;
            for (StockStructGroup group : groups) {
                group.position = pos;
                pos++;
            }
            setGroups(groups);
            if (needsPersist) {
                //更新分组顺序
                StockGroupDao groupDao = StockGroupDao.getInstance(AppInitializer.getAppContext());
                groupDao.updatePositions(groups);
                groupDao.getAllGroups();
            }
        }
        needsPersist = false;
        StockListSyncManager.getInstance().onRetryFinished();
    }

    /**
     * refreshIdentity makes sure deviceId is loaded or created before it is returned.
     */
    public final String getUserId() {
        nameGenerator.refreshIdentity();
        return nameGenerator.deviceId;
    }

    public final String getSingleGroupId() {
        List<StockStructGroup> groups = getGroups();
        if (groups != null && groups.size() == 1) {
            return groups.get(0).groupId;
        } else {
            return null;
        }
    }

    public final List<StockStructGroup> getGroups() {
        // Reloads when nothing, or only one group, is cached.
        if (this.groups == null || this.groups.size() <= 1) {
            List<StockStructGroup> groups = StockGroupDao
                    .getInstance(AppInitializer.getAppContext()).getAllGroups();
            if (groups == null) {
                groups = new ArrayList<StockStructGroup>();
            }

            // An empty database is seeded with the default group, which is announced and saved so
            // later loads find it.
            if (groups == null || groups.isEmpty()) {
                groups = nameGenerator.defaultGroups();
                // defaultGroups has already set the id, so assignIds skips generateId here. That
                // keeps getGroups from being re-entered through hasGroupWithId before this.groups
                // is set.
                addAndNotify(groups);
                saveGroups(groups);
            }

            if (groups != null && groups.size() > 1) {
                // Sorted with StockStructGroup's natural ordering; a single group needs no sort.
                Collections.sort(groups);
            }

            this.groups = groups;
        }

        return this.groups;
    }

    /**
     * Clears all groups and forgets the device identity. After removing KEY_UNID and blanking
     * deviceId, refreshIdentity finds no stored value and generates and stores a new one.
     */
    public final void reset() {
        clearGroups();
        this.nameGenerator.deviceId = "";

        SharedPreferences prefs = FbApplication.getInstance().getSharedPreferences("group",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("KEY_UNID");
        editor.commit();
        nameGenerator.refreshIdentity();
    }

    /**
     * Empties the cache in place, sends a CLEAR request with no group list, and drops any pending
     * sync commands.
     */
    public final void clearGroups() {
        this.groups.clear();
        new GroupMessage().dispatch(GroupMessage.ACTION.CLEAR, null);
        StockListSyncManager.getInstance().clearCommands();
    }

    /**
     * Holder class, so the single instance is created on first use of getInstance.
     */
    static final class InstanceHolder {
        static final GroupOpProxy instance = new GroupOpProxy();
    }

    private GroupOpProxy() {
        this.needsPersist = false;
        groups = new ArrayList<StockStructGroup>(1);
    }

    public static final class GroupMessage extends RegisteredBase {

        @Override
        public final void handleResult(final ResponseMessage<?> message) {
        }

        /**
         * Each action submits a StockGroupRequest with its own code, and ADD takes the default
         * branch. DELETE also removes each group from PortfolioStore before the request is sent,
         * so it needs a non-null list.
         */
        final void dispatch(final ACTION action, List<StockStructGroup> groups) {
            switch (action) {
                case UPDATE:
                    submitTask(new StockGroupRequest(2009203, groups));
                    break;
                case DELETE:
                    for (StockStructGroup group : groups) {
                        PortfolioManager.getInstance();
                        PortfolioStore.getInstance().removeGroup(group.groupId);
                    }
                    submitTask(new StockGroupRequest(2009202, groups));
                    break;
                case CLEAR:
                    submitTask(new StockGroupRequest(2009204, groups));
                    break;
                default:
                    submitTask(new StockGroupRequest(2009201, groups));
            }
        }

        enum ACTION {
            UPDATE, DELETE, ADD, CLEAR
        }
    }

    /**
     * Creates group ids. The identity is the logged-in uid when there is one, otherwise a random
     * id kept in the "group" preferences under KEY_UNID.
     */
    public static final class GroupNameGenerator {
        private String accountPrefix;
        private String deviceId;

        public GroupNameGenerator() {
            this.accountPrefix = "";
            this.deviceId = "";
        }

        /**
         * Starts from the hashed id and appends a counter while that id is taken. For example, if
         * H and H1 both exist, the result is H2.
         */
        private String generateId(final String groupName) {
            int i = 1;
            String id = this.buildHashedId(groupName);
            String ret = new String(id);
            GroupOpProxy opProxy = GroupOpProxy.getInstance();
            while (opProxy.hasGroupWithId(String.valueOf(ret))) {
                ret = id + i++;
            }
            return ret;
        }

        private static String readPref(String key) {
            SharedPreferences prefs = FbApplication.getInstance().getSharedPreferences("group",
                    Context.MODE_PRIVATE);
            return prefs.getString(key, null);
        }

        /**
         * Updates accountPrefix from the login state on every call. deviceId is loaded or created
         * only when it is empty. Returns whether a uid is available.
         */
        private boolean refreshIdentity() {
            boolean gotUid = LoginSession.getInstance().isLoggedIn()
                    && !TextUtils.isEmpty(LoginSession.getInstance().getUid());
            this.accountPrefix = gotUid ? LoginSession.getInstance().getUid() : "";
            if (TextUtils.isEmpty(this.deviceId) || TextUtils.equals(this.deviceId, "")) {
                String unId;
                if (TextUtils.isEmpty(readPref("KEY_UNID"))) {
                    // A new device id is the MD5 of the CUID, the current time and a random int,
                    // stored so it stays the same across launches.
                    unId = LoginHelper.md5Hex(CommonEnv.getCuid() + System.currentTimeMillis() +
                            new Random().nextInt());
                    SharedPreferences prefs = FbApplication.getInstance()
                            .getSharedPreferences("group", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("KEY_UNID", unId);
                    editor.commit();
                } else {
                    unId = readPref("KEY_UNID");
                }
                this.deviceId = unId;
            }
            return gotUid;
        }

        /**
         * With a uid, the same name gives the same id wherever that account is logged in; without
         * one, the id depends on this install's device id.
         */
        private String buildHashedId(final String name) {
            String ret;
            if (refreshIdentity()) {
                ret = LoginHelper.md5Hex(this.accountPrefix + name);
            } else {
                ret = LoginHelper.md5Hex(this.deviceId + name);
            }
            return ret;
        }

        /**
         * Only an empty groupId is replaced, so an existing id is never changed.
         */
        final StockStructGroup assignId(StockStructGroup group) {
            refreshIdentity();
            if (TextUtils.isEmpty(group.groupId)) {
                group.groupId = generateId(group.groupName);
            }
            return group;
        }

        /**
         * A single group named 自选股 whose id comes straight from buildHashedId, so it is not
         * checked for collisions.
         */
        final List<StockStructGroup> defaultGroups() {
            List<StockStructGroup> ret = new ArrayList<StockStructGroup>(1);
            StockStructGroup group = new StockStructGroup();
            group.groupName = "自选股";
            group.groupId = buildHashedId("自选股");
            ret.add(group);
            return ret;
        }

        /**
         * Same rule as assignId for every group, and the same list is returned.
         */
        final List<StockStructGroup> assignIds(final List<StockStructGroup> groups) {
            refreshIdentity();
            for (StockStructGroup group : groups) {
                if (TextUtils.isEmpty(group.groupId)) {
                    group.groupId = generateId(group.groupName);
                }
            }
            return groups;
        }
    }
}
