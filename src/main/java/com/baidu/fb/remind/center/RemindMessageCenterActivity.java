/*
 * Shows the user's stock reminder messages grouped by date in a pull-to-refresh pinned expandable
 * list, and lets the user select and delete messages in an edit mode. Requests go out through
 * addTask, and every reply comes back in handleResult. That method tells list replies from delete
 * replies by command number, rebuilds or extends the shared groups list, and redraws through the
 * adapter. The listener classes in this package read and change the package-visible fields
 * directly. Paging always continues from the last message of the last group.
 */
package com.baidu.fb.remind.center;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.remind.request.DelMyStockRemindRequest;
import com.baidu.fb.remind.request.MyStockRemindRequest;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.widget.ToastTextView;
import com.baidu.fb.widget.TwoButtonDialog;

import dalberen.pb.DelMyStockRemindMsg;
import dalberen.pb.MsgByDate;
import dalberen.pb.MyStockRemindList;
import dalberen.pb.MyStockRemindMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is also its own click, group-click, pinned-header and retry listener.
 */
public class RemindMessageCenterActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener, PinnedExpandableListView.HeaderUpdateListener,
        FbLoadingView.OnRetryListener {

    private PullToRefreshPinnedExpandableListView pullRefreshList;
    private com.baidu.fb.widget.FbLoadingView loadingView;
    private TextView editTv;
    private AlphaImageView backImage;
    private RelativeLayout editLayout;
    private ToastTextView toast;
    /**
     * Created on the first update in updateList, so it is null until then; onBackPressed checks
     * for that.
     */
    RemindMessageAdapter adapter;
    /**
     * The adapter holds this same list object. handleResult clears and refills it rather than
     * replacing it, so the adapter always sees the current data.
     */
    List<DateGroup> groups = new ArrayList<DateGroup>();
    /**
     * 删除选中按钮
     */
    TextView deleteButton;
    /**
     * Read from the theme in onCreate: normalColor from themeAttrs index 0 and selectedColor from
     * index 1.
     */
    int normalColor, selectedColor;
    CheckBox selectAllBox;
    TwoButtonDialog confirmDialog;
    private View headerView;
    private String lastUpdateTime;
    /**
     * Filled again on each delete request with the ids of all checked messages.
     */
    List<String> selectedIds = new ArrayList<String>();
    /**
     * 启动来源
     */
    private int startForm = 0;

    /**
     * onCreate reads only indices 0 and 1 of this array.
     */
    private int[] themeAttrs = new int[] {
            R.attr.text_2_attr, R.attr.main_brand_11, R.attr.edit_delete_normal,
            R.attr.edit_delete_select
    };

    /**
     * 是否需要在退出编辑模式时刷新，删除成功后设置
     */
    private boolean needReload = false;
    /**
     * Set to this in onCreate; ChildClickListener uses it when opening stock detail.
     */
    RemindMessageCenterActivity activity;

    /**
     * 跳转到提醒消息中心
     * @param context
     */
    public static void open(Context context) {
        openFrom(context, 0);
    }

    /**
     * 启动页面
     * @param context
     * @param startForm 启动来源，为1时以新任务并清除栈顶的方式启动
     */
    public static void openFrom(Context context, int startForm) {
        LogUtil.recordUserTapEvent(context, "A_pricealertct_open", "A_pricealertct_open");
        Intent intent = new Intent(context, RemindMessageCenterActivity.class);
        if (startForm == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The start source goes into the startForm extra. onCreate reads it back, and exitPage
        // uses it.
        intent.putExtra("startForm", startForm);
        context.startActivity(intent);
    }

    /**
     * 设置编辑按钮是否可用
     * @param visible
     */
    private void setEditVisible(boolean visible) {
        // Both colours are read on every call and both arrays are recycled at the end, whichever
        // branch runs.
        TypedArray leftColor = this.getTheme().obtainStyledAttributes(
                new int[] {R.attr.action_left_color_attr});
        TypedArray grayColor = this.getTheme().obtainStyledAttributes(
                new int[] {R.attr.text_2_attr});
        if (!visible) {
            editTv.setEnabled(false);
            editTv.setVisibility(View.GONE);
            editTv.setTextColor(grayColor.getColor(0, 0));
        } else {
            editTv.setEnabled(true);
            editTv.setVisibility(View.VISIBLE);
            editTv.setTextColor(leftColor.getColor(0, 0));
        }
        leftColor.recycle();
        grayColor.recycle();
    }

    /**
     * 退出页面。启动来源为1时需要重置提醒状态
     */
    private void exitPage() {
        // When opened with startForm 1, the page resets the application's static skipWelcome and
        // targetTab and calls startMainIfNotStarted before finishing.
        if (startForm == 1) {
            FbApplication.skipWelcome = false;
            FbApplication.targetTab = 0;
            FbApplication.startMainIfNotStarted();
        }
        finish();
    }

    /**
     * 点击编辑变换页面状态
     */
    private void toggleEditMode(boolean allowReload) {
        if (groups != null) {
            // Flips the current mode. The allowReload argument only matters when leaving edit mode.
            adapter.setEditMode(!adapter.isEditMode());
            adapter.notifyDataSetChanged();
            if (adapter.isEditMode()) {
                backImage.setVisibility(View.GONE);
                editTv.setText(R.string.btn_finish);
                editLayout.setVisibility(View.VISIBLE);
                // Pull-to-refresh and scroll loading are off while editing, so no reload can
                // replace groups while messages are being selected.
                pullRefreshList.setPullRefreshEnabled(false);
                pullRefreshList.setScrollLoadEnabled(false);
            } else {
                // A reload happens only when edit mode is left with allowReload true after a
                // delete has succeeded. It uses type 1, which asks for messages after the last
                // message still in the list.
                if (allowReload && needReload) {
                    requestMessages(1);
                }
                needReload = false;
                // The selection is cleared and the label reset to 0, so the next edit session
                // starts with nothing checked.
                adapter.clearSelection();
                deleteButton.setTextColor(normalColor);
                deleteButton.setText(String.format(getString(R.string.btn_delete_select), "0"));
                backImage.setVisibility(View.VISIBLE);
                editTv.setText(R.string.news_subscribe_edit);
                editLayout.setVisibility(View.GONE);
                pullRefreshList.setPullRefreshEnabled(true);
                pullRefreshList.setScrollLoadEnabled(true);
                selectAllBox.setChecked(false);
            }
        }
    }

    /**
     * 从列表中移除选中的消息
     */
    private void removeSelected() {
        // Explicit iterators let messages and emptied groups be removed during the walk without a
        // ConcurrentModificationException.
        for (Iterator<DateGroup> it = groups.iterator(); it.hasNext();) {
            DateGroup group = it.next();

            // remove selected msgs
            for (Iterator<RemindMessage> itInner = group.msgs.iterator(); itInner.hasNext();) {
                if (itInner.next().checked) {
                    itInner.remove();
                }
            }

            // remove empty groups
            if (group.msgs == null || group.msgs.size() == 0) {
                it.remove();
            }
        }
    }

    /**
     * 提交删除选中消息的请求
     */
    void requestDeleteSelected() {
        DelMyStockRemindRequest<DelMyStockRemindMsg> delMyStockRemind = new DelMyStockRemindRequest<DelMyStockRemindMsg>();
        // Cleared first so that ids from an earlier request are not sent again.
        selectedIds.clear();
        for (Iterator<DateGroup> i = groups.iterator(); i.hasNext();) {
            DateGroup g = i.next();
            List<RemindMessage> ls = g.msgs;
            for (Iterator<RemindMessage> it = ls.iterator(); it.hasNext();) {
                RemindMessage info = it.next();
                if (info.checked) {
                    selectedIds.add(info.msgId);
                }
            }
        }
        // Joins the ids with commas and drops the last comma; for example, ids 17 and 42 become
        // "17,42". The dialog that leads here opens only when adapter.hasSelected() is true, so at
        // least one comma exists.
        StringBuilder buf = new StringBuilder();
        for (Iterator<String> k = selectedIds.iterator(); k.hasNext();) {
            String id = k.next();
            buf.append(id).append(",");
        }
        buf.deleteCharAt(buf.lastIndexOf(","));
        delMyStockRemind.putBodyParam("msgids", buf.toString());

        delMyStockRemind.putBodyParam("uid", LoginSession.getInstance().getUid());

        // Nothing is removed locally here; the list changes only when handleResult receives a
        // successful delete reply.
        addTask(delMyStockRemind);
    }

    /**
     * 更新消息列表显示
     */
    private void updateList() {
        // The adapter and its binding to the list are created once, on the first update; later
        // calls only redraw.
        if (adapter == null) {
            adapter = new RemindMessageAdapter(this, groups);
            ((PinnedExpandableListView) pullRefreshList.getRefreshableView())
                    .setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // 把所有组都扩展开
        for (int i = 0; i < groups.size(); i++) {
            ((PinnedExpandableListView) pullRefreshList.getRefreshableView()).expandGroup(i);
        }

        // Ends both pull states and turns loading more back on; a later empty page turns it off
        // again.
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
        pullRefreshList.setHasMoreData(true);
    }

    /**
     * 显示没有消息提示
     */
    private void showNoData() {
        // Ends only the pull-down state, turns paging off, and shows the empty message in the
        // loading view.
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.setHasMoreData(false);
        loadingView.showEmptyMessage(getString(R.string.remind_message_center_no_data));
    }

    /**
     * 显示加载失败提示
     */
    private void showLoadError() {
        // Ends the pull-down, marks the load-more as failed, and leaves it to LoginHelper whether
        // a network error is shown.
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onLoadMoreFailed();
        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
    }

    /**
     * Type 1 asks for the messages that follow the last loaded message id.
     */
    protected final void loadMore() {
        requestMessages(1);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.ExpandableListView.OnGroupClickListener#onGroupClick(android
     * .widget.ExpandableListView, android.view.View, int, long)
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition,
            long id) {
        // Returning false leaves the list's default expand and collapse handling in place.
        return false;
    }

    @Override
    public final void updateHeader(View headerView, int groupPosition) {
        // The pinned header is changed only for a valid group index; any other position keeps its
        // previous text.
        if (groupPosition >= 0 && groupPosition < groups.size()) {
            DateGroup info = groups.get(groupPosition);
            TextView dateTv = (TextView) headerView.findViewById(R.id.dateTv);
            dateTv.setText(info.date);
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        // The loading view is hidden first on every reply. Later branches call it again for the
        // retry, empty or loading states.
        super.handleResult(responseMessage);
        loadingView.setVisibility(View.GONE);
        if (responseMessage != null) {
            int command = responseMessage.getRequest().getCmd();
            // The command number separates list replies from delete replies. The list branch casts
            // the request back to MyStockRemindRequest to read which type was requested.
            if (command == 2001032) {
                // 获取选股提醒列表
                final MyStockRemindRequest<?> task = (MyStockRemindRequest<?>) responseMessage.getRequest();

                ContentRequest<?> response = (ContentRequest<?>) responseMessage;
                final int type = task.getRemindType();

                // A reply counts as successful when isSuccess is true or the status code is 200.
                if (response.isSuccess() || response.getStatusCode() == 200) {
                    MyStockRemindList msgList = (MyStockRemindList) response.getData();
                    if (msgList != null) {
                        List<MsgByDate> messageByDates = msgList.msgByDateList;
                        // Each server date bucket becomes a DateGroup, and every message field is
                        // copied into a new RemindMessage.
                        List<DateGroup> group = new ArrayList<DateGroup>();
                        for (MsgByDate info : messageByDates) {
                            DateGroup dateInfo = new DateGroup();
                            // info.date is read before the null check below, so a null entry would
                            // throw here. A group with null msgList keeps msgs empty.
                            dateInfo.date = info.date;
                            if (info != null) {
                                if (info.msgList != null) {
                                    List<RemindMessage> messages = new ArrayList<RemindMessage>();
                                    for (MyStockRemindMsg msg : info.msgList) {
                                        RemindMessage message = new RemindMessage();
                                        message.asset = msg.asset;
                                        message.content = msg.content;
                                        message.exchange = msg.exchange;
                                        message.msgId = msg.msgId;
                                        message.remindTime = msg.remindTime;
                                        message.stockCode = msg.stockCode;
                                        message.stockName = msg.stockName;
                                        message.msgType = msg.msgType;
                                        messages.add(message);
                                    }
                                    dateInfo.msgs = messages;
                                }
                            }
                            group.add(dateInfo);
                        }
                        // Type 0 replaces all groups while keeping the same list object. An empty
                        // first page hides the edit button, shows the empty view, and returns
                        // before the list, timestamp and toast are updated.
                        if (type == 0) {
                            if (group.size() == 0) {
                                // no data
                                setEditVisible(false);
                                showNoData();
                                return;
                            } else {
                                // load first
                                groups.clear();
                                groups.addAll(group);
                            }
                        } else {
                            // For type 1, an empty page means everything is loaded: paging is
                            // turned off and the method returns, which also skips the edit-button
                            // check at the end.
                            if (group.size() == 0) {
                                // has load all data
                                pullRefreshList.onPullDownRefreshComplete();
                                pullRefreshList.setHasMoreData(false);
                                return;
                            } else {
                                // 新数据的第一组与已有的最后一组日期相同时合并，否则追加。
                                if (group.get(0).date.equals(groups.get(groups.size()-1).date)) {
                                    // 相等
                                    groups.get(groups.size()-1).msgs.addAll(group.get(0).msgs);
                                    // The merged first group is dropped so that it is not appended
                                    // again as a second group with the same date. For example, a
                                    // last group dated D with 3 messages plus a new page that
                                    // starts at D with 2 gives one D group of 5.
                                    group.remove(0);
                                }
                                groups.addAll(group);
                            }
                        }

                        // The list is redrawn before the timestamp label and the toast are set.
                        updateList();

                        // msgList.timestamp is formatted once and used for both the
                        // pull-to-refresh label and the toast.
                        lastUpdateTime = StockFormatter
                                .formatDateTime(msgList.timestamp);
                        StringBuilder sb = new StringBuilder();
                        sb.append(FbApplication.getInstance().getString(R.string.msg_update_last))
                                .append(" ").append(lastUpdateTime);
                        pullRefreshList.setLastUpdatedLabel(sb);
                        toast.showToast("更新成功 " + lastUpdateTime);
                    } else {
                        // A successful reply without data shows the empty view, for either load
                        // type.
                        showNoData();
                    }
                } else {
                    // A failed first load shows the retry view, which leads to onRetry. A failed
                    // later page keeps the current list and shows an error toast.
                    if (type == 0) {
                        loadingView.showRetry();
                    } else {
                        showLoadError();
                        toast.showToast(getString(R.string.msg_update_failed));
                    }
                }
            } else if (command == 2001034) {
                // 删除选股提醒
                ContentRequest<?> response = (ContentRequest<?>) responseMessage;
                if (response.isSuccess() || response.getStatusCode() == 200) {
                    DelMyStockRemindMsg msg = (DelMyStockRemindMsg) response.getData();
                    // Only errorNo 200 in the reply body counts as a completed delete; any other
                    // value changes neither the list nor the selection.
                    if (msg.errorNo == 200) {
                        // 删除成功
                        needReload = true;
                        // The local list drops the checked messages and any groups left empty,
                        // instead of reloading right away.
                        removeSelected();
                        updateList();

                        if (deleteButton != null) {
                            deleteButton.setTextColor(normalColor);
                            deleteButton.setText(String.format(
                                    getString(R.string.btn_delete_select), "0"));
                        }

                        // If the delete emptied the list, edit mode is left with allowReload
                        // false, because a type 0 reload is started directly below.
                        if (groups.size() == 0) {
                            // 没有消息了，退出编辑，显示加载动画。
                            toggleEditMode(false);
                            loadingView.showLoading();
                            requestMessages(0);
                        }
                    }
                } else {
                    // 删除失败
                    showLoadError();
                }
            }
        }

        // 有消息时才显示编辑按钮
        if (groups != null && groups.size() > 0) {
            setEditVisible(true);
        } else {
            setEditVisible(false);
        }
    }

    @Override
    public final View getHeaderView() {
        // Created once and reused as the pinned header. It uses the same layout as the group rows,
        // so updateHeader can find dateTv in it.
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.remind_message_center_group_header, null);
            headerView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return headerView;
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.fb.trade_widget.FbLoadingView.OnRetryListener#onRetry()
     */
    @Override
    public final void onRetry() {
        // Without a network connection, only the retry animation is shown and no request is sent.
        if (NetUtil.isNetOk()) {
            requestMessages(0);
        } else {
            loadingView.showRetryWithAnimation();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // In edit mode, the back key leaves edit mode, which may reload, instead of closing the
        // page.
        if (adapter != null && adapter.isEditMode()) {
            toggleEditMode(true);
        } else {
            exitPage();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                exitPage();
                break;
            case R.id.editTv:
                // 编辑
                toggleEditMode(true);
                break;
            case R.id.RemindSelectAllCheckBox:
                // 全选
                final boolean selected = selectAllBox.isChecked();
                if (groups != null && groups.size() > 0) {
                    // mark selected flag
                    int selectedCount = 0;
                    for (DateGroup item : groups) {
                        List<RemindMessage> msgs = item.msgs;
                        if (msgs == null) {
                            continue;
                        }
                        selectedCount += msgs.size();
                        if (msgs.size() > 0) {
                            for (RemindMessage msg : msgs) {
                                msg.checked = selected;
                            }
                        }
                    }

                    // 刷新所有条目
                    adapter.notifyDataSetChanged();

                    if (selected) {
                        deleteButton.setTextColor(selectedColor);
                        deleteButton.setText(String.format(getString(
                                R.string.btn_delete_select), String.valueOf(selectedCount)));
                    } else {
                        deleteButton.setTextColor(normalColor);
                        deleteButton.setText(String.format(getString(
                                R.string.btn_delete_select), "0"));
                    }
                }
                break;
            case R.id.delBotton:
                // 删除
                if (adapter.hasSelected()) {
                    confirmDialog.setTitle(R.string.remind_message_center_del);
                    // New listeners are attached each time the dialog opens; both call back into
                    // this activity for the dialog and the delete request.
                    confirmDialog
                            .setOkButton(R.string.btn_delete, new ConfirmDeleteListener(this));
                    confirmDialog.setCancelButton(R.string.btn_cancel, new CancelDeleteListener(this));
                    confirmDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_message_center_activity);
        // When finishMe returns true, nothing below runs: no request is sent and no view or
        // listener is set up.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            activity = this;
            // 设置启动来源
            Intent intent = getIntent();
            if (intent != null) {
                try {
                    // Defaults to 0 when the extra is absent; any exception is logged and the
                    // default is kept.
                    startForm = intent.getIntExtra("startForm", 0);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }

            // 取消提醒小铃铛
            LoginHelper.setRemindNewMsg(false);

            // 请求列表
            requestMessages(0);

            // 初始化颜色
            TypedArray color = activity.getTheme().obtainStyledAttributes(themeAttrs);
            // Indices follow themeAttrs. An attribute the theme does not define gives 0.
            normalColor = color.getColor(0,  0);
            selectedColor = color.getColor(1, 0);
            color.recycle();

            // 显示、删除相关初始化
            editLayout = (RelativeLayout) findViewById(R.id.hotAttentonEditLayout);
            editLayout.setOnClickListener(this);
            selectAllBox = (CheckBox) findViewById(R.id.RemindSelectAllCheckBox);
            deleteButton = (TextView) findViewById(R.id.delBotton);
            // The delete label starts with a count of 0.
            deleteButton.setText(String.format(getString(R.string.btn_delete_select), "0"));
            deleteButton.setOnClickListener(this);
            selectAllBox.setOnClickListener(this);

            // loading
            loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(R.id.RemindMessageLoading);
            loadingView.setOnClickRetryListener(this);
            // The loading view shows until the first reply, which handleResult hides.
            loadingView.showLoading();

            // 标题按钮
            editTv = (TextView) findViewById(R.id.editTv);
            backImage = (AlphaImageView) findViewById(R.id.backImage);
            toast = (ToastTextView) findViewById(R.id.subTitle);

            editTv.setOnClickListener(this);
            backImage.setOnClickListener(this);

            // The edit button stays hidden until handleResult finds at least one group.
            setEditVisible(false);

            // 消息列表
            pullRefreshList = (PullToRefreshPinnedExpandableListView) findViewById(
                    R.id.RemindMessageList);
            pullRefreshList.setPullRefreshEnabled(true);
            ((PinnedExpandableListView) pullRefreshList.getRefreshableView())
                    .setDividerHeight(0);

            // 设置不显示默认的 group indicator
            ((PinnedExpandableListView) pullRefreshList.getRefreshableView())
                    .setGroupIndicator(null);
            ((PinnedExpandableListView) pullRefreshList.getRefreshableView())
                    .setOnGroupClickListener(this);
            ((PinnedExpandableListView) pullRefreshList.getRefreshableView())
                    .setOnHeaderUpdateListener(this);
            // 设置可滚动加载更多
            pullRefreshList.setScrollLoadEnabled(true);

            // 刷新回调
            pullRefreshList.setOnRefreshListener(new RefreshListener(this));

            // 消息点击跳转
            ((PinnedExpandableListView) pullRefreshList.getRefreshableView())
                    .setOnChildClickListener(new ChildClickListener(this));

            // 删除确认对话框
            confirmDialog = new TwoButtonDialog(this);
        }
    }

    /**
     * 请求获取提醒消息列表
     * @param type 0 首次加载，1 从最后一条消息之后加载更多
     */
    void requestMessages(int type) {
        MyStockRemindRequest<MyStockRemindList> getRemindMessages = new MyStockRemindRequest<MyStockRemindList>();
        // Type 1 sends the id of the last message in the last group as msgid, so the server
        // returns the messages that follow it; type 0 sends no msgid.
        if (type == 1) {
            String id = "";
            DateGroup group = null;
            // Reading the last message needs groups to hold at least one group, and that group to
            // hold at least one message.
            if (groups != null && (group = groups.get(groups.size() - 1)) != null) {
                id = group.msgs.get(group.msgs.size() - 1).msgId;
            }
            getRemindMessages.putParam("msgid", id);
        }
        getRemindMessages.putParam("uid", LoginSession.getInstance().getUid());
        // The type is stored on the request so that handleResult can read it back through
        // getRemindType.
        getRemindMessages.setType(type);
        addTask(getRemindMessages);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
