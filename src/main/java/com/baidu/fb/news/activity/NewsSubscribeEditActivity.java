/*
 * Lists the user's news subscriptions for reordering by drag and for bulk deletion. The activity
 * works directly on NewsSubscribeManager.subscribedList, so check and subscribe flags set here
 * change the shared items. Items with tag flag 3 get a header row each and are skipped by
 * select-all, deletion and dragging. Every change in selection ends in onCheckedCountChanged,
 * which restyles the delete button, the select-all icon and the delete-all label. Static helpers
 * that take the activity as an argument call its private logic and send the delete and sync
 * requests.
 */
package com.baidu.fb.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.common.widget.draglistview.DragSortListView;
import com.baidu.fb.contrast.adapter.PortfolioAdapter;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.adapter.NewsSubscribeEditAdapter;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.request.DelSubTagRequest;
import com.baidu.fb.news.request.SyncSubTagRequest;
import com.baidu.fb.widget.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯订阅管理
 */
public class NewsSubscribeEditActivity extends BaseActivity implements DragSortListView.DropListener,
        PortfolioAdapter.SelectionListener {


    /**
     * Drag-sort list; this activity is its drop listener, so every finished drag ends in drop.
     */
    private DragSortListView listView;
    private BdActionBar actionBar;
    private TextView deleteAllText;
    private LinearLayout bottomBar;
    ImageView selectAllIcon;
    private Button deleteButton;
    /**
     * Same list object as NewsSubscribeManager.subscribedList, assigned in onCreate rather than
     * copied.
     */
    List<NewsSubscribeData> subscribes;
    /**
     * Written only by onCheckedCountChanged and read by updateSelectIcon to pick the checkbox
     * image.
     */
    boolean allSelected = false;
    /**
     * Holds the count last passed to onCheckedCountChanged.
     */
    int selectedCount = 0;
    /**
     * Set by drop after a real move; nothing in this class clears it.
     */
    boolean orderChanged = false;

    TwoButtonDialog confirmDialog;
    NewsSubscribeEditAdapter adapter;

    /**
     * Computed when the instance is built, before onCreate; drop adds it to both drag positions to
     * turn list positions into adapter indexes.
     */
    private int headerCount = NewsSubscribeManager.countLeadingFixed();

    /**
     * 删除所有选中的订阅（类型3除外），返回被删除的列表
     */
    static List deleteSelected(NewsSubscribeEditActivity activity) {
        // Checked items are flagged as unsubscribed and not added before the request is sent. The
        // same list goes into request.subTags and back to the caller. Type 3 items are skipped
        // even when checked, and the request is sent even when no item qualifies.
        List<NewsSubscribeData> list = new ArrayList<>();
        DelSubTagRequest request = new DelSubTagRequest<>();
        StringBuilder builder = new StringBuilder();
        for (NewsSubscribeData data : activity.subscribes) {
            if (data.isChecked() && data.getTagFlag() != 3) {
                data.setSubscribed(false);
                data.setChecked(false);
                list.add(data);
                // Joins ids with commas and no trailing separator: ids 7 and 9 give "7,9".
                if (builder.length() != 0) {
                    builder.append(",");
                }
                builder.append(data.getTagId());
            }
        }
        request.putBodyParam("tag_ids", builder.toString());
        request.subTags = list;
        activity.addTask(request);
        return list;
    }

    /**
     * Removes the deleted items from the manager before the bottom bar is refreshed, so
     * countUserSubscribes already reflects the smaller list when onCheckedCountChanged picks the
     * delete-all label colour. Resets the selection count to zero in both the activity and the
     * adapter.
     */
    static void onSubscribesDeleted(NewsSubscribeEditActivity activity, List list) {
        NewsSubscribeManager.removeAllSubscribes(list);
        activity.selectedCount = 0;
        activity.adapter.setSelectedCount(0);
        activity.onCheckedCountChanged(0);
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Gives static callers access to the private selectAll.
     */
    static void setAllSelected(NewsSubscribeEditActivity activity, boolean select) {
        activity.selectAll(select);
    }

    /**
     * Sends the manager's current subscription names with sync_type 1; the local list and the
     * selection stay as they are.
     */
    static void syncSubscribes(NewsSubscribeEditActivity activity) {
        SyncSubTagRequest request = new SyncSubTagRequest<>();
        request.putBodyParam("tag_names", NewsSubscribeManager.buildSubscribeNames());
        request.addParam("sync_type", "1");
        activity.addTask(request);
    }

    /**
     * Does nothing when subscribes is null. With five items, one of them type 3, select true
     * checks four and sets the count to 4; select false clears the same four and sets 0. The type
     * 3 item keeps whatever check state it had.
     */
    private void selectAll(boolean select) {
        if (subscribes != null) {
            int count = 0;
            for (NewsSubscribeData item : subscribes) {
                // 类型3的订阅不可选中
                if (item.getTagFlag() == 3) {
                    continue;
                }
                item.setChecked(select);
                count++;
            }
            adapter.setSelectedCount(select ? count : 0);
            // Read back from the adapter so the activity and adapter agree on the same number.
            selectedCount = adapter.getSelectedCount();
            adapter.notifyDataSetChanged();

            // 更新底部栏
            onCheckedCountChanged(selectedCount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true the activity stops here, with no layout and no listeners set.
        boolean finished = FbApplication.getInstance().finishMe(savedInstanceState, this);
        if (finished) {
            return;
        }

        setContentView(R.layout.news_subscribe_activity_test);
        listView = (DragSortListView) this.findViewById(R.id.newsSubscribeListView);
        this.findViewById(R.id.newsSubscribeListViewdelete);

        listView.setDropListener(this);

        bottomBar = (LinearLayout) this.findViewById(R.id.subscribeLinLayout);
        deleteButton = (Button) this.findViewById(R.id.ivSubscribeBottomDel);
        selectAllIcon = (ImageView) this.findViewById(R.id.ivSubscribeBottomCheck);
        deleteAllText = (TextView) this.findViewById(R.id.tvDeleteAll);

        confirmDialog = new TwoButtonDialog(this);
        confirmDialog.setTitleText(getString(R.string.news_delete_sub_confirm))
                .setCancelButton(getString(R.string.btn_cancel),
                        new NewsSubscribeEditCancelListener(this))
                .setOkButton(getString(R.string.btn_delete),
                        new NewsSubscribeEditConfirmListener(this));

        // Later edits to checked or subscribed flags change the manager's shared items.
        subscribes = NewsSubscribeManager.subscribedList;

        // 类型3的订阅作为不可操作的headerItem添加
        for (NewsSubscribeData sub : subscribes) {

            if (sub.getTagFlag() == 3) {
                View headerItem = View.inflate(this, R.layout.list_item_news_subscribe,
                        null);
                TextView itemName = (TextView) headerItem.findViewById(R.id.itemIvSubscribeName);
                itemName.setText(sub.getTagName());
                if (CommonEnv.getNightMode()) {
                    ImageView mobileIcon = (ImageView) headerItem.findViewById(R.id.itemIvSubscribeCheck);
                    mobileIcon.setImageResource(R.drawable.edit_checkbox_default_dark);

                } else {
                    ImageView mobileIcon = (ImageView) headerItem.findViewById(R.id.itemIvSubscribeCheck);
                    mobileIcon.setImageResource(R.drawable.edit_checkbox_default);
                }
                listView.addHeaderView(headerItem);
            }
        }

        // The activity is passed as the context and as the selection listener, so checking rows in
        // the adapter calls onCheckedCountChanged.
        adapter = new NewsSubscribeEditAdapter(this, subscribes, this);
        listView.setAdapter(adapter);

        // Clears check flags left on the shared items and sets the bottom bar to its
        // zero-selection state.
        selectAll(false);

        actionBar = (BdActionBar) this.findViewById(R.id.actionBar);
        actionBar.setTitle(this.getString(R.string.news_subscribe_edit_manager));
        actionBar.setLeftZoneVisibility(View.GONE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new SubscribeEditFinishClickListener(this));
        actionBar.setRightTextZoneVisibility(View.VISIBLE);
        actionBar.setRightTextZoneTextColor(this.getResources().getColor(R.color.action_left_color_attr_light));
        actionBar.setRightTextZoneText(this.getString(R.string.btn_finish));
        LoginHelper.setNightAlpha(actionBar.getRightTextZoneView(), 0.6f);
        actionBar.setRightTextZoneOnClickListener(new SubscribeEditSaveClickListener(this));

        // The whole bottom bar is the click target for toggling select-all, not just the icon.
        bottomBar.setOnClickListener(new SubscribeEditCheckClickListener(this));
        deleteButton.setOnClickListener(new SubscribeEditDeleteClickListener(this));

    }

    /**
     * Chooses the checked or unchecked image from allSelected, in the light or dark variant.
     */
    final void updateSelectIcon() {
        if (!allSelected) {
            selectAllIcon.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal,
                    R.drawable.edit_checkbox_normal_dark));
        } else {
            selectAllIcon.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select,
                    R.drawable.edit_checkbox_select_dark));
        }
    }

    @Override
    public final void onCheckedCountChanged(int count) {
        // With a count above zero, the button shows the count in the active style. allSelected
        // becomes true only when the count equals countUserSubscribes: with 3 user subscriptions,
        // 3 checked gives true and 2 gives false.
        selectedCount = count;
        if (selectedCount > 0) {
            deleteButton.setBackgroundResource(LoginHelper.chooseByNightMode(R.drawable.edit_delete_select_light,
                    R.drawable.edit_delete_select_dark));
            deleteButton.setText(String.format(this.getString(R.string.btn_delete_select),
                    String.valueOf(selectedCount)));
            deleteButton.setTextColor(LoginHelper.getNightModeColor(this, R.color.stock_1, R.color.stock_1_dark));

            if (selectedCount == NewsSubscribeManager.countUserSubscribes()) {
                allSelected = true;
                this.updateSelectIcon();
            } else {
                allSelected = false;
                this.updateSelectIcon();
            }
        } else {
            deleteButton.setText(String.format(this.getString(R.string.btn_delete_select), "0"));
            deleteButton.setBackgroundResource(LoginHelper.chooseByNightMode(R.drawable.edit_delete_normal_light,
                    R.drawable.edit_delete_normal_dark));
            deleteButton.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_2_Light, R.color.text_2_Dark));
            allSelected = false;
            this.updateSelectIcon();
        }
        // Dims the delete-all label when no user subscriptions remain.
        if (NewsSubscribeManager.countUserSubscribes() == 0) {
            deleteAllText.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_4_Light, R.color.text_4_Dark));
        } else {
            deleteAllText.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_2_Light, R.color.text_2_Dark));
        }

    }

    @Override
    public final void drop(int from, int to) {
        // Logged before the from == to check, so drops that do not move anything are recorded as
        // well.
        LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_News_Edit_drag", "A_News_Edit_drag");
        if (from == to) {
            return;
        }
        try {
            // With headerCount 2, a drag from 0 to 3 moves adapter item 2 to index 5.
            NewsSubscribeData moveItem = adapter.getItem(from + headerCount);
            NewsSubscribeData insertItem = adapter.getItem(to + headerCount);
            // A drop fails if either end is a type 3 item, and the list is left unchanged.
            if (insertItem.getTagFlag() == 3 || moveItem.getTagFlag() == 3) {
                return;
            }
            adapter.remove(moveItem);
            adapter.insert(moveItem, to + headerCount);
            orderChanged = true;
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        super.handleResult(msg);
    }

}
