/*
 * Hosts the group-management screens for a logged-in user: editing, creating and renaming groups,
 * and creating a group while moving or adding stocks. The "action" intent extra picks the first
 * fragment. Every fragment shown is also pushed onto the activity's own stack, which drives back
 * navigation. GroupManager holds the in-memory group list and its check state. It forwards changes
 * to GroupOpProxy, StockListSyncManager and PortfolioStore, and sets the activity result (code 1)
 * that carries "fromGroup", "newGroup" or stock data to the caller. When the user is logged out,
 * setup waits for the login result with request code 11.
 */
package com.baidu.fb.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class GroupActivity extends BaseFragmentActivity {

    /**
     * Set only after a login-triggered full sync. onPause unregisters it from PortfolioManager.
     */
    private PortfolioManager.PortfolioListener groupListener;

    /**
     * Mirrors the fragments committed through showFragment; popFragment navigates by this stack,
     * not by the FragmentManager back stack.
     */
    private Stack<Fragment> fragmentStack = new Stack<Fragment>();

    /**
     * Non-null only when onCreate had to start login, and onActivityResult needs it before
     * building the screen.
     */
    private Intent pendingIntent;

    /**
     * Null until the user is known to be logged in, so onPause checks it before saving.
     */
    GroupManager groupManager;

    public enum ACTION {
        EDIT,       // 编辑分组, 包括重命名，删除和修改分组顺序
        NEW,        // 建一个新分组
        RENAME,     // 修改名称
        NEW_TO_MOVE, // 创建并移动
        NEW_TO_ADD, // 新建并添加
        NEW_TO_BATCH_ADD, // 新建的同时，并添加多个股票
    }

    /**
     * An inner class, so it can read the activity's intent extras and set its result through
     * activity.
     */
    public final class GroupManager implements GroupEditAdapter.GroupItemListener {

        private GroupEditAdapter listAdapter;

        private EditGroupFragment editFragment;

        private GroupActivity activity = GroupActivity.this;

        /**
         * Must equal the number of groups whose isCheck is true. selectAll, onItemSelected and
         * deleteGroups update it step by step instead of recounting.
         */
        private int checkedCount = 0;

        /**
         * Stays NAN unless the post-login sync marks it UPDATING.
         */
        GroupDataState dataState = GroupDataState.NAN;

        /**
         * The same list instance goes to the adapter and to GroupOpProxy.setGroups, so in-place
         * edits are what the list view shows.
         */
        List<StockStructGroup> groups;

        public GroupManager() {
            // A null list from the proxy becomes an empty one, so the other methods never need a
            // null check.
            groups = GroupOpProxy.getInstance().getGroups();
            if (groups == null) {

                groups = new ArrayList<StockStructGroup>();
            }
        }

        /**
         * Created once; the context passed on later calls is ignored.
         */
        final GroupEditAdapter getListAdapter(Context ctx) {
            if (null == listAdapter) {
                listAdapter = new GroupEditAdapter(ctx, groups, this);
            }

            return listAdapter;
        }

        final boolean isEmpty() {
            return groups.isEmpty();
        }

        final boolean hasChecked() {
            return checkedCount > 0;
        }

        final void selectAll(boolean all) {
            for (StockStructGroup group : groups) {
                group.isCheck = all;
            }

            // Example: with 5 groups, selectAll(true) sets the count to 5 and selectAll(false)
            // sets it to 0.
            checkedCount = all ? groups.size() : 0;
            refreshList();
        }

        @Override
        public final void onItemSelected(int index) {
            // Toggles one group's flag, then moves the count by one in the matching direction to
            // keep it in step.
            groups.get(index).isCheck = !groups.get(index).isCheck;
            if (groups.get(index).isCheck) {
                checkedCount++;
            } else {
                checkedCount--;
            }

            refreshList();
            // Requires a registered edit fragment; the fragment sets itself during createView and
            // onResume.
            editFragment.updateBottomBar();
        }

        @Override
        public final void onStick(int index) {
            // Pinning to the top is a move to index 0. An item already at 0 is left unchanged,
            // though the toast still shows.
            moveGroup(index, 0);

            ToastUtil.showToast(R.string.edit_top);
        }

        @Override
        public final void onRename(int index) {
            pushFragment(GroupNameFragment.newInstanceWithGroup(GroupNameFragment.ACTION.RENAME, groups.get(index)));
        }

        final boolean isAllChecked() {
            // The count must be positive, so an empty list is never all-checked even though 0
            // equals its size.
            return checkedCount > 0 && checkedCount == groups.size();
        }

        final int getCheckedCount() {
            return checkedCount;
        }


        /**
         * The proxy sees the list in its order before the move, and the local list is changed
         * after. Example: [A,B,C] with moveGroup(2,0) removes C to give [A,B], then inserts it at
         * 0 to give [C,A,B].
         */
        final void moveGroup(int from, int to) {
            if (from != to) {

                GroupOpProxy.getInstance().moveGroup(groups, from, to);

                StockStructGroup group = groups.get(from);
                groups.remove(from);
                groups.add(to, group);

                refreshList();
            }
        }

        final void saveGroups() {
            GroupOpProxy.getInstance().saveGroups(groups);
        }

        /**
         * Only reports whether the proxy allows another group for this list; nothing is saved.
         */
        public final boolean commitGroups() {

            return GroupOpProxy.getInstance().canAddGroup(groups);

        }

        final void setEditFragment(EditGroupFragment fragment) {
            this.editFragment = fragment;
        }

        /**
         * Appends the group and sets the activity result. The result always holds "newGroup" and
         * also holds "stockList" when the launching intent carried stocks.
         */
        private void addGroup(StockStructGroup group) {
            // A new group is ordered after all existing ones. With 4 groups, position becomes 4,
            // and an empty list gives 0.
            group.position = groups == null || groups.size() == 0 ? 0 : groups.size(); // 在尾部追加
            // The object returned by the proxy, not the argument, is kept in the list and sent
            // back to the caller.
            StockStructGroup newGroup = GroupOpProxy.getInstance().addGroup(group);
            groups.add(newGroup);

            //是新增分组并移动操作，把分组信息返回到上个界面
            ArrayList<StockStruct> stockList = activity.getStockList();

            Bundle data;
            if (stockList != null && stockList.size() > 0) {
                data = new Bundle(2);
                data.putParcelableArrayList("stockList", stockList);
                data.putParcelable("newGroup", newGroup);
                activity.setResult(1, new Intent().putExtras(data));
            } else {
                data = new Bundle(1);
                data.putParcelable("newGroup", newGroup);
                activity.setResult(1, new Intent().putExtras(data));
            }
        }

        /**
         * Applies the outcome of a GroupNameFragment. It dispatches on that fragment's ACTION, and
         * every handled branch refreshes the list and pushes it to the proxy.
         */
        public final void handleAction(GroupNameFragment.ACTION action, StockStructGroup newGroup) {

            switch (action) {
                case NEW: {

                    ToastUtil.showToast(R.string.portfolio_new_group_success);
                    // 修改adapter
                    addGroup(newGroup);

                    refreshList();
                }
                break;

                case RENAME: {
                    // Groups are matched by groupId, and only the first match is renamed.
                    for (StockStructGroup tmp : groups) {

                        if (TextUtils.equals(tmp.groupId, newGroup.groupId)) {
                            tmp.groupName = newGroup.groupName;
                            break;
                        }
                    }

                    String newName = newGroup.groupName;
                    newGroup.groupName = newGroup.groupName;
                    // The proxy stores the renamed group, then the sync manager queues the same
                    // rename by groupId.
                    GroupOpProxy.getInstance().updateGroup(newGroup);

                    StockListSyncManager.getInstance().updateGroup(newGroup.groupId, newName);
                    StockListSyncManager.getInstance().onRetryFinished();


                    ToastUtil.showToast("重命名成功");
                    refreshList();

                    // If the activity was opened with a "group" extra, that group goes back as
                    // "fromGroup"; otherwise the result is plain code 1.
                    final StockStructGroup editGroup = getGroup();

                    if (editGroup != null) {

                        Bundle data = new Bundle(1);
                        data.putParcelable("fromGroup", editGroup);
                        activity.setResult(1, new Intent().putExtras(data));
                    } else {
                        activity.setResult(1);
                    }
                }
                break;

                case NEW_AND_ADD: {
                    LogUtil.recordUserTapEvent(activity, "A_gpnew_add", "A_gpnew_add");

                    ToastUtil.showToast(FbApplication.getInstance().
                            getString(R.string.portfolio_add_to_group, newGroup.groupName));

                    // Same tail-append rule as addGroup. This branch does it inline, so its result
                    // never carries "stockList".
                    newGroup.position = groups == null || groups.size() == 0 ? 0 : groups.size(); // 在尾部追加
                    StockStructGroup structGroup = GroupOpProxy.getInstance().addGroup(newGroup);
                    groups.add(structGroup);

                    refreshList();

                    Bundle data = new Bundle();
                    // groupId is sent as a string, and "fromGroup" and "newGroup" are added only
                    // when a "group" extra exists.
                    data.putString("groupId", String.valueOf(structGroup.groupId));
                    data.putString("groupName", structGroup.groupName);
                    StockStructGroup from = getGroup();
                    if (from != null) {
                        data.putParcelable("fromGroup", from);
                        data.putParcelable("newGroup", structGroup);
                    }
                    activity.setResult(1, new Intent().putExtras(data));
                }
                break;

                case NEW_AND_MOVE: {
                    ToastUtil.showToast(FbApplication.getInstance()
                            .getString(R.string.portfolio_mv_to_group, newGroup.groupName));

                    // Uses addGroup, so the moved stocks from the intent are returned under
                    // "stockList" together with "newGroup".
                    addGroup(newGroup);
                    refreshList();
                }
                break;

                case NEW_AND_BATCH_ADD: {
                    // With no "groupName" extra the toast names the new group; with one, it shows
                    // the generic creation message.
                    if (TextUtils.isEmpty(activity.getGroupName())) {
                        ToastUtil.showToast(FbApplication.getInstance()
                                .getString(R.string.portfolio_add_to_group, newGroup.groupName));
                    } else {
                        ToastUtil.showToast(R.string.portfolio_new_group_success);
                    }

                    addGroup(newGroup);
                    refreshList();

                    ArrayList<StockStruct> values = activity.getStockList();
                    if (values != null && values.size() > 0) {
                        // Stocks are merged under the groupId of the group passed in, and only
                        // when the intent carried a non-empty list.
                        PortfolioStore.getInstance().mergeGroupStocks(values, newGroup.groupId);
                    }
                }
                break;

                default:
                    break;
            }
        }

        /**
         * The list is pushed to the proxy on every refresh, even before an adapter exists.
         */
        final void refreshList() {
            if (listAdapter != null) {

                listAdapter.notifyDataSetChanged();
            }

            GroupOpProxy.getInstance().setGroups(groups);
        }

        /**
         * The parameter shadows the field, so this.groups is the manager's own list and groups is
         * the set being deleted.
         */
        final void deleteGroups(List<StockStructGroup> groups) {
            GroupOpProxy proxy = GroupOpProxy.getInstance();
            // The DELETE message is sent for the whole batch before any local removal.
            new GroupOpProxy.GroupMessage().dispatch(GroupOpProxy.GroupMessage.ACTION.DELETE, groups);

            // 移除同步任务
            for (StockStructGroup checkedGroup : groups) {

                StockListSyncManager.getInstance().renameGroup(checkedGroup.groupId, checkedGroup.groupName);
            }

            // 重新设置是否第一次添加标识
            CommonEnv.clearFirstStockAddGroup();
            StockListSyncManager.getInstance().onRetryFinished();

            // The count is reset to 0 before removal, because the deleted groups are taken to be
            // the checked ones.
            checkedCount = 0;

            // Groups are matched by groupId. Breaking right after a removal avoids iterating a
            // list that was just modified.
            for (StockStructGroup checkedGroup : groups) {
                for (StockStructGroup currentGroup : this.groups) {
                    if (TextUtils.equals(checkedGroup.groupId, currentGroup.groupId)) {
                        this.groups.remove(currentGroup);
                        break;
                    }
                }
            }

            refreshList();
        }

        /**
         * Returns a new list in display order; changing it does not change the manager's list.
         */
        final List<StockStructGroup> getCheckedGroups() {
            List<StockStructGroup> checkedGroups = new ArrayList<StockStructGroup>();

            for (StockStructGroup group : groups) {
                if (group.isCheck) {
                    checkedGroups.add(group);
                }
            }

            return checkedGroups;
        }

        public final GroupDataState getDataState() {
            return dataState;
        }

    }

    /**
     * Every start helper here uses request code 1, except startGroupActivityFromContext and
     * startGroupActivityForBatchAdd when the context is not an Activity, which start without
     * expecting a result.
     */
    public static void startGroupActivity(Activity ctx, ACTION action) {
        Intent intent = new Intent(ctx, GroupActivity.class);
        intent.putExtra("action", action);
        ctx.startActivityForResult(intent, 1);
    }

    public static void startGroupActivityWithGroup(Activity ctx, ACTION action, StockStructGroup group) {
        Intent intent = new Intent(ctx, GroupActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("group", group);
        ctx.startActivityForResult(intent, 1);
    }

    /**
     * Does nothing when there are no stocks, so the activity is never opened for an empty move.
     */
    public static void startGroupActivityWithStocks(Activity ctx, ACTION action, String oldGroupName, ArrayList<StockStruct> values) {
        if (values == null || values.size() == 0) {
            return;
        }

        Intent intent = new Intent(ctx, GroupActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("groupOld", oldGroupName);
        Bundle bundle = new Bundle(1);
        bundle.putParcelableArrayList("stocklist", values);
        intent.putExtra("bundle", bundle);
        ctx.startActivityForResult(intent, 1);
    }

    public static void startGroupActivityFromContext(Context ctx, ACTION action) {
        Intent intent = new Intent(ctx, GroupActivity.class);
        intent.putExtra("action", action);
        ctx.startActivity(intent);
    }

    public static void startGroupActivityForBatchAdd(Context ctx, String groupName, ArrayList<StockStruct> values) {
        Intent intent = new Intent(ctx, GroupActivity.class);
        intent.putExtra("action", ACTION.NEW_TO_BATCH_ADD);
        intent.putExtra("groupName", groupName);
        Bundle bundle = new Bundle(1);
        bundle.putParcelableArrayList("stocklist", values);
        intent.putExtra("bundle", bundle);
        if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, 1);
        } else {
            ctx.startActivity(intent);
        }
    }

    /**
     * Pushes without animation.
     */
    public final void pushFragment(Fragment fragment) {
        showFragment(fragment, -1, -1);
    }

    /**
     * -1 means no custom animation, and both ids must be set for one to apply. The enter id is the
     * enter animation and the exit id is the pop-exit animation; 0 leaves the other two slots
     * plain. Each call replaces the container, adds to the back stack and pushes onto
     * fragmentStack.
     */
    private void showFragment(Fragment fragment, int enterAnim, int exitAnim) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (enterAnim != -1 && exitAnim != -1) {
            transaction.setCustomAnimations(enterAnim, 0, 0, exitAnim);
        }
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        fragmentStack.add(fragment);
        transaction.commit();
    }

    public final void handleBack() {
        getSupportFragmentManager().findFragmentById(R.id.container);
        popFragment();
    }

    /**
     * Example: stack [Edit, Rename] pops Rename, then pops Edit and shows it again, which pushes
     * it back and leaves [Edit]. Going back is therefore a new replace transaction, not a
     * FragmentManager pop.
     */
    public final void popFragment() {
        if (fragmentStack.isEmpty() || fragmentStack.size() == 1) { // Empty or only one
            finish();
            return;
        }
        fragmentStack.pop();
        Fragment top = fragmentStack.pop();

        StockStructGroup group = getGroup();
        // Fragments are compared by simple class name. Returning to the editor with a "group"
        // extra re-sends it as "fromGroup".
        if (group != null && TextUtils.equals(top.getClass().getSimpleName(), EditGroupFragment.class.getSimpleName())) {
            Bundle data = new Bundle(1);
            data.putParcelable("fromGroup", group);
            setResult(1, new Intent().putExtras(data));
        }

        showFragment(top, -1, -1);
    }

    private StockStructGroup getGroup() {
        return getIntent().getParcelableExtra("group");
    }

    private String getGroupName() {
        return getIntent().getStringExtra("groupName");
    }

    /**
     * Returns null when no "bundle" extra was passed. The list is stored under the "stocklist"
     * key.
     */
    private ArrayList<StockStruct> getStockList() {
        Bundle data = getIntent().getBundleExtra("bundle");
        return data == null ? null : data.<StockStruct>getParcelableArrayList("stocklist");
    }

    /**
     * Requires extras holding an ACTION under "action". EDIT opens without animation, and every
     * other action slides its name fragment in from the right.
     */
    private void showInitialFragment() {
        Bundle extras = getIntent().getExtras();
        switch ((GroupActivity.ACTION) extras.get("action")) {
            case EDIT: {
                showFragment(new EditGroupFragment(), -1, -1);
            }
            break;
            case RENAME: {
                showFragment(GroupNameFragment.newInstanceWithGroup(GroupNameFragment.ACTION.RENAME, getGroup()),
                        R.anim.enter_from_right, R.anim.exit_to_right);
            }
            break;
            case NEW:
                showFragment(GroupNameFragment.newInstance(GroupNameFragment.ACTION.NEW), R.anim.enter_from_right, R.anim.exit_to_right);
                break;
            case NEW_TO_MOVE:
                showFragment(GroupNameFragment.newInstanceForMove(GroupNameFragment.ACTION.NEW_AND_MOVE,
                        getIntent().getStringExtra("groupOld"), getStockList()), R.anim.enter_from_right, R.anim.exit_to_right);
                break;
            case NEW_TO_ADD:
                showFragment(GroupNameFragment.newInstanceWithStock(GroupNameFragment.ACTION.NEW_AND_ADD, (StockStruct) getIntent().getParcelableExtra("stock")),
                        R.anim.enter_from_right, R.anim.exit_to_right);
                break;
            case NEW_TO_BATCH_ADD:
                showFragment(GroupNameFragment.newInstanceForBatchAdd(GroupNameFragment.ACTION.NEW_AND_BATCH_ADD, getStockList(), getGroupName()), R.anim.enter_from_right, R.anim.exit_to_right);
                break;
        }
    }

    /**
     * Only a return from the login (request code 11) that ended logged in, with a pending intent,
     * builds the screen and starts a full portfolio sync. Any other request code or outcome
     * finishes the activity.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, requestCode, data);

        if (requestCode == 11 && LoginSession.getInstance().isLoggedIn() && pendingIntent != null) {
            groupManager = new GroupManager();

            showInitialFragment();

            groupManager.dataState = GroupDataState.UPDATING;
            groupListener = new GroupDataCallback(GroupActivity.this);
            PortfolioManager.getInstance().requestSyncAll(groupListener);

        } else {
            finish();
        }
    }

    /**
     * The result is preset to code 1 whatever path runs, so leaving at once still returns
     * "fromGroup" when a group extra was given. A logged-out user is sent to login, and the rest
     * of setup waits for onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FbApplication application = FbApplication.getInstance();
        // Returns early when the application decides this instance should close, skipping layout
        // and result setup.
        if (application.finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.activity_group);

        Drawable drawable = this.getResources().getDrawable(R.drawable.transparent);
        getWindow().setBackgroundDrawable(drawable);

        if (LoginSession.getInstance().isLoggedIn()) {
            groupManager = new GroupManager();

            Intent intent = getIntent();
            if (intent != null) {
                showInitialFragment();
            }
        } else {
            pendingIntent = getIntent();
            LoginActivity.startForResult(this, 11, LoginFromType.PFLGROUP.value);
        }

        StockStructGroup group = getGroup();
        if (group != null) {

            Bundle data = new Bundle();
            data.putParcelable("fromGroup", group);
            setResult(1, new Intent().putExtras(data));
        } else {
            setResult(1);
        }
    }


    /**
     * Back is handled on key-up: it pops the activity's own fragment stack and consumes the event.
     * Other keys go to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                handleBack();
                result = true;
                break;

            default:
                result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    /**
     * Persists the group list through the proxy whenever the activity leaves the foreground. It
     * also unregisters the sync listener and nulls it, so it is removed only once.
     */
    @Override
    public void onPause() {

        if (groupManager != null) {

            groupManager.saveGroups();
        }

        if (groupListener != null) {
            PortfolioManager.getInstance().removeListener(groupListener);
            groupListener = null;
        }

        super.onPause();
    }

    final GroupManager getGroupManager() {
        return groupManager;
    }

    /**
     * Tracks the post-login sync; NAN is the starting state.
     */
    enum GroupDataState {
        UPDATING, SUCCESS, FAIL, NAN
    }

}
