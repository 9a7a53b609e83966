/*
 * Shows the user's followed hot concepts in a pull-to-refresh list, first filled from the local
 * ConceptDao cache and then refreshed from the server with GetConceptFollowRequest. One-off loads
 * are queued with addTask, and repeated loads are handed to PollingManager. Both kinds of result
 * end in processResponse, which replaces the shared concepts list in place, syncs it through
 * LoginHelper and starts polling again. Logged-in users are fetched by uid, and anonymous users by
 * the comma-joined IDs of the concepts already held. An edit mode lets the user check rows and
 * delete them, through DelConceptFollowRequest when logged in or through
 * LoginHelper.saveConceptList otherwise.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.PollBaseActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.hot.adapter.ConceptAdapter;
import com.baidu.fb.hot.concept.DelConceptFollowRequest;
import com.baidu.fb.hot.concept.GetConceptFollowRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.db.ConceptDao;
import com.baidu.fb.hot.db.ConceptQuery;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.widget.TwoButtonDialog;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.ConceptBriefInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the select-all and delete controls, for list row taps and for
 * pull-to-refresh, so onCreate can wire all of them to this one instance.
 */
public class HotAttentionActivity extends PollBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, RefreshListener<ListView> {

    /**
     * 列表视图
     */
    private PullToRefreshListView refreshList;

    /**
     * 自定义热点列表展示适配器
     */
    ConceptAdapter adapter;

    /**
     * 编辑条目
     */
    private View editLayout;

    /**
     * 底部删除按钮
     */
    Button deleteButton;

    /**
     * 底部编辑多选按钮
     */
    private CheckBox selectAllCheck;

    /**
     * 关注的热点列表
     */
    ArrayList<ConceptData> concepts = new ArrayList<>();

    /**
     * 网络变化监听者
     */
    private NetworkChangeObserver.Listener networkListener = new HotAttentionNetworkListener(this);

    /**
     * 加载中视图
     */
    private FbLoadingView loadingView;

    /**
     * 最近一次拉取到的热点数据
     */
    private ConceptBriefInterface conceptBrief;

    /**
     * 标题栏
     */
    private BdActionBar actionBar;

    /**
     * 二按钮弹出框
     */
    TwoButtonDialog dialog;

    /**
     * 登录状态下，按用户ID构造获取关注热点的接口请求对象
     * @param longPolling true=轮询
     * @return 接口请求对象
     */
    private Request2<?> buildAccountRequest(final boolean longPolling) {
        // The current list size is sent as the item count. followed records whether the request
        // comes from polling; processResponse reads it so polled results never touch the subtitle.
        GetConceptFollowRequest<Object> request = new GetConceptFollowRequest<>();
        // Reads adapter.getCount(), so the adapter must already exist; loadData creates it before
        // it calls refreshData.
        request.putParam("count", adapter.getCount());
        request.followed = longPolling;
        // The logged-in variant identifies the user's follow list by the uid from LoginSession and
        // sends no concept IDs.
        request.putParam("uid", LoginSession.getInstance().getUid());
        return request;
    }

    /**
     * 非登录状态下，根据热点ID构造获取最新热点详情的接口请求对象
     * @param longPolling true=轮询
     * @return 接口请求对象
     */
    private Request2<?> buildConceptRequest(final boolean longPolling) {
        // The anonymous variant sends no uid, so the server only learns which concepts to return
        // from the IDs held locally.
        GetConceptFollowRequest<Object> request = new GetConceptFollowRequest<>();
        request.putParam("count", adapter.getCount());
        request.followed = longPolling;
        // The IDs are joined in list order; for example, concepts with IDs a, b and c produce
        // "a,b,c". Callers only build this request when concepts is non-empty.
        StringBuilder concept_ids = new StringBuilder();
        for (ConceptData brief : concepts) {
            // A comma is added only before the second and later IDs, so the string has no leading
            // or trailing separator.
            if (concept_ids.length() != 0) {
                concept_ids.append(",");
            }
            concept_ids.append(brief.getConceptId());
        }
        request.putParam("concept_ids", concept_ids.toString());
        return request;
    }

    /**
     * Plain launch with no extras; the screen loads everything itself in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HotAttentionActivity.class);
        context.startActivity(intent);
    }

    /**
     * 删除选中的热点，登录时走接口，否则只删本地
     */
    final void deleteSelected() {
        // A single pass collects the checked rows and, in the same order, their comma-joined IDs.
        // If concepts is empty, the method does nothing at all.
        List<ConceptData> selected = new ArrayList<>();
        if (!isEmpty(concepts)) {
            StringBuilder concept_ids = new StringBuilder();
            for (ConceptData concept : concepts) {
                if (concept.isChecked()) {
                    selected.add(concept);
                    if (concept_ids.length() != 0) {
                        concept_ids.append(",");
                    }
                    concept_ids.append(concept.getConceptId());
                }
            }
            // When logged in, the joined IDs go as a POST parameter, and the selected items are
            // attached to the request object.
            if (SapiAccountManager.getInstance().isLogin()) {
                DelConceptFollowRequest<Object> request = new DelConceptFollowRequest<>();
                request.addPostParam("concept_ids", concept_ids.toString());
                request.concepts = selected;
                addTask(request);
            } else {
                // Without a login, the selection is only passed to LoginHelper.saveConceptList
                // with false, and no request is sent.
                LoginHelper.saveConceptList(selected, false);
            }
            // Rows leave the in-memory list at once, without waiting for any server reply.
            concepts.removeAll(selected);
            // If rows remain, the delete button goes back to its grey "0" state. If nothing is
            // left, the screen closes instead of showing an empty edit list.
            if (!isEmpty(concepts)) {
                deleteButton.setTextColor(getResources().getColor(LoginHelper.getText2Color()));
                deleteButton.setText(String.format(getString(R.string.btn_delete_select), "0"));
                adapter.notifyDataSetChanged();
            } else {
                finish();
            }
        }
    }

    /**
     * 加载数据，包括本地和远程
     */
    void loadData() {
        // Loads cached rows where uid equals the current session uid and conceptFlag equals "2",
        // newest modifyTime first. The conditions are built by LoginHelper's condition helpers.
        concepts.clear();
        concepts.addAll(ConceptDao.getInstance(AppInitializer.getAppContext()).queryList(new ConceptQuery(),
                LoginHelper.buildEqualsCondition("uid", LoginSession.getInstance().getUid())
                        + LoginHelper.buildAndCondition("conceptFlag", "2")
                , "modifyTime DESC"));
        // The edit button is shown and the spinner hidden only when the cache had rows. Otherwise
        // the loading view stays until processResponse decides between the list, the empty page
        // and retry.
        if (!isEmpty(concepts)) {
            actionBar.setRightTextZoneVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
        // A new adapter wraps the same concepts list object. Later in-place changes to concepts
        // therefore show after notifyDataSetChanged, without building a new adapter.
        adapter = new ConceptAdapter(HotAttentionActivity.this, concepts);
        refreshList.getRefreshableView().setAdapter(adapter);
        deleteButton.setText(String.format(getString(R.string.btn_delete_select),
                String.valueOf(adapter.countChecked())));
        // After the cached rows are shown, a network refresh follows.
        refreshData();
    }

    /**
     * A logged-in user always gets a request. An anonymous user with no cached concepts gets the
     * empty page instead, because there would be no IDs to send.
     */
    final void refreshData() {
        if (SapiAccountManager.getInstance().isLogin()) {
            addTask(buildAccountRequest(false));
        } else {
            if (!isEmpty(concepts)) {
                actionBar.setRightTextZoneVisibility(View.VISIBLE);
                addTask(buildConceptRequest(false));
            } else {
                showEmpty();
            }
        }
    }

    /**
     * 启动轮询
     */
    private void startPolling() {
        // Passes this activity as the callback, so polled results arrive in onPollResult. These
        // requests carry followed=true. An anonymous user with an empty list is not polled.
        if (SapiAccountManager.getInstance().isLogin()) {
            PollingManager.getInstance().startPolling(buildAccountRequest(true), this);
        } else {
            if (!isEmpty(concepts)) {
                PollingManager.getInstance().startPolling(buildConceptRequest(true), this);
            }
        }
    }

    /**
     * 更新刷新时间
     */
    private void updateLastUpdatedLabel() {
        // Shows the label text that processResponse last stored under "myHotUpdataTime", so the
        // time survives across screen launches.
        String time = LoginHelper.getConfigString("myHotUpdataTime", "");
        refreshList.setLastUpdatedLabel(time);
    }

    /**
     * 显示空页面
     */
    private void showEmpty() {
        loadingView.showEmptyMessage(getResources().getString(R.string.hot_attention_no_data));
    }

    /**
     * 更新标题下方内容
     */
    final void updateSubTitle(long timeStamp, boolean isSuccess) {
        // Does nothing while the action bar is unset. On success the time is formatted with the
        // market_update_seccess pattern; on failure a fixed failure text fades in.
        if (actionBar != null) {
            if (isSuccess) {
                String subTitle = DateUtils.formatWithPattern(timeStamp,
                        getString(R.string.market_update_seccess));
                actionBar.fadeOutSubTitle(subTitle);
            } else {
                actionBar.fadeOutSubTitle(getString(R.string.update_market_failed));
            }
        }
    }

    /**
     * 进入或退出编辑状态
     */
    final void toggleEditMode() {
        // Does nothing on an empty list, so edit mode can only be entered while there is something
        // to check.
        if (!isEmpty(concepts)) {
            // The tap event is recorded only when entering edit mode, not when leaving it.
            if (!adapter.isCheckMode()) {
                LogUtil.recordUserTapEvent(HotAttentionActivity.this, "A_Hot_My_Edit", "A_Hot_My_Edit");
            }
            // The mode is flipped first, then rows are redrawn, and the branch below reads the new
            // mode.
            adapter.setCheckMode(!adapter.isCheckMode());
            adapter.notifyDataSetChanged();
            // Entering edit mode hides the back icon, turns the right text into "finish", shows
            // the bottom bar and disables pull-to-refresh so a pull cannot start a refresh while
            // rows are checked.
            if (adapter.isCheckMode()) {
                actionBar.setLeftImageZoneVisibility(View.GONE);
                actionBar.setRightTextZoneText(getResources().getString(R.string.btn_finish));
                editLayout.setVisibility(View.VISIBLE);
                refreshList.setPullRefreshEnabled(false);
            } else {
                // Leaving edit mode clears every check, resets the delete button to "0" and
                // restores the normal bar, the refresh gesture and the select-all box.
                adapter.clearChecked();
                deleteButton.setTextColor(getResources().getColor(LoginHelper.getText2Color()));
                deleteButton.setText(String.format(getString(R.string.btn_delete_select), "0"));
                actionBar.setLeftImageZoneVisibility(View.VISIBLE);
                actionBar.setRightTextZoneText(getResources().getString(R.string.news_subscribe_edit));
                editLayout.setVisibility(View.GONE);
                refreshList.setPullRefreshEnabled(true);
                selectAllCheck.setChecked(false);
                // Polling is started again with a request built from the list as it is after
                // editing.
                startPolling();
            }
        }
    }

    /**
     * 处理返回结果
     * @param response
     */
    private void processResponse(ResponseMessage<?> response) {
        // Null responses are ignored.
        if (response == null) {
            return;
        }
        // Error path. Only command 2001602, the concept-follow fetch whose request is cast to
        // GetConceptFollowRequest, gets handling; every other command is ignored.
        if (response.hasError()) {
            switch (response.getRequest().getCmd()) {
                case 2001602:
                    // A failed direct fetch shows the failure subtitle. A failed poll leaves the
                    // subtitle unchanged.
                    if (!((GetConceptFollowRequest) ((ContentRequest) response).getRequest()).followed) {
                        updateSubTitle(0, false);
                    }
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                    // The pull indicator is always stopped on failure, even for error code 4000.
                    refreshList.onRefreshComplete();
                    // For error code 4000, handling stops here and the loading view is left as it
                    // is.
                    if (response.getErrorCode() == 4000) {
                        break;
                    }
                    // For any other error, an empty list shows the retry view. Otherwise the
                    // cached rows stay visible with the edit button.
                    if (isEmpty(concepts)) {
                        loadingView.showRetry();
                    } else {
                        actionBar.setRightTextZoneVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            return;
        }
        switch (response.getRequest().getCmd()) {
            case 2001602:
                // While edit mode is on, successful results are dropped, so the list cannot change
                // under the user's checks.
                if (!adapter.isCheckMode()) {
                    ContentRequest dataResponse = (ContentRequest) response;
                    GetConceptFollowRequest<?> getConceptRequest =
                            (GetConceptFollowRequest) dataResponse.getRequest();
                    // The latest brief is kept in conceptBrief, and the list below is derived from
                    // it.
                    conceptBrief = (ConceptBriefInterface) dataResponse.getData();
                    // The stored time label, the subtitle and the end of the pull indicator are
                    // handled only when data is present and the response type equals 2.
                    if (dataResponse.getData() != null && (dataResponse.type == 2)) {
                        long timeStamp = 0;
                        // The label shows the update time of the brief just received.
                        if (conceptBrief != null) {
                            timeStamp = conceptBrief.updatetime;
                        } else {
                            timeStamp = DateUtils.nowMillis();
                        }
                        // Stores a "last update" string, formatted with
                        // DateUtils.shortDateTimeFormat, for updateLastUpdatedLabel to show now
                        // and on later refreshes.
                        LoginHelper.putConfigString("myHotUpdataTime",
                                getString(R.string.portfolio_msg_last_update,
                                        DateUtils.format2(timeStamp, DateUtils.shortDateTimeFormat)));
                        if (!getConceptRequest.followed) {
                            updateSubTitle(timeStamp, true);
                        }
                        updateLastUpdatedLabel();
                        refreshList.onRefreshComplete();
                    }
                    List<ConceptData> result = LoginHelper.toConceptList(conceptBrief);
                    // An anonymous user with an empty result keeps the current list untouched and
                    // only hides the spinner. A logged-in user with an empty result falls through,
                    // clears the list and sees the empty page.
                    if (result.size() == 0 && !SapiAccountManager.getInstance().isLogin()) {
                        loadingView.setVisibility(View.GONE);
                        break;
                    }
                    // Empty entries are removed before syncing. The list is then replaced in
                    // place, so the adapter keeps pointing at the same object.
                    LoginHelper.removeEmptyConcepts(result);
                    LoginHelper.syncConceptList(result);
                    concepts.clear();
                    concepts.addAll(result);
                    adapter.notifyDataSetChanged();
                    // A non-empty result shows the list and edit button and starts polling. This
                    // call is how polling first begins after a load.
                    if (isEmpty(concepts)) {
                        showEmpty();
                    } else {
                        loadingView.setVisibility(View.GONE);
                        actionBar.setRightTextZoneVisibility(View.VISIBLE);
                        startPolling();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断该list是否为空或者size为0
     * @param list
     */
    private static boolean isEmpty(List<ConceptData> list) {
        // Treats null and zero size alike, so callers never need a separate null check.
        return list == null || list.size() <= 0;
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // The base class handles the response first, then this screen's own processing runs.
        super.handleResult(response);
        processResponse(response);
    }

    @Override
    public final int getPollInterval() {
        return 1539;
    }

    @Override
    public final void onPollResult(ResponseMessage<?> response) {
        // Polled results take the same path as direct ones, without the base handleResult call.
        processResponse(response);
    }

    @Override
    public final void onRefresh() {
        // The stored label is refreshed before any request is sent. Unlike refreshData, an
        // anonymous user with no concepts gets no request and no empty page here.
        updateLastUpdatedLabel();
        if (SapiAccountManager.getInstance().isLogin()) {
            addTask(buildAccountRequest(false));
        } else {
            if (!isEmpty(concepts)) {
                addTask(buildConceptRequest(false));
            }
        }
    }

    /**
     * Paging is not used, so this callback does nothing.
     */
    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onRetry() {
        // When the network is down, the retry view is shown again with an animation listener. When
        // it is up, the whole cache-plus-network load is repeated.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new HotAttentionRetryListener(this));
            loadingView.showRetry();
        } else {
            loadData();
        }
    }

    @Override
    protected final void onSessionExpired() {
        // After the base class handles the expired session, the list is cleared and the empty page
        // shown, so no rows stay on screen once the session has expired.
        super.onSessionExpired();
        concepts.clear();
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, which also resets the checks. Only a second back closes the
        // screen.
        if (adapter.isCheckMode()) {
            toggleEditMode();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSubscribeBottomCheck:
                // The checkbox has already toggled itself by the time onClick runs, so this is the
                // new state to apply to every row.
                boolean check = selectAllCheck.isChecked();
                if (!isEmpty(concepts)) {
                    for (ConceptData concept : concepts) {
                        concept.setChecked(check);
                    }
                    adapter.notifyDataSetChanged();
                    // When all rows are selected, the button turns the brand colour and shows the
                    // full count; for example, 4 rows give 4. Clearing all gives the grey "0"
                    // label.
                    if (check) {
                        deleteButton.setTextColor(LoginHelper.getNightModeColor(
                                this, R.color.main_brand_1_Light, R.color.main_brand_1_Dark));
                        deleteButton.setText(
                                String.format(getString(R.string.btn_delete_select),
                                        String.valueOf(concepts.size())));
                    } else {
                        deleteButton.setTextColor(getResources().getColor(LoginHelper.getText2Color()));
                        deleteButton.setText(
                                String.format(getString(R.string.btn_delete_select), "0"));
                    }
                }
                break;
            case R.id.ivSubscribeBottomDel:
                // The confirm dialog only opens when at least one row is checked. The same dialog
                // instance is reused for every delete.
                if (adapter.hasChecked()) {
                    dialog.setTitle(R.string.hot_attention_delete_message);
                    dialog.setOkButton(R.string.btn_delete,
                            new HotAttentionConfirmListener(this));
                    dialog.setCancelButton(R.string.btn_cancel,
                            new HotAttentionCancelListener(this));
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If FbApplication.finishMe returns true, setup stops before any view is inflated.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.hot_attention_fragment_main);
        actionBar = (BdActionBar) findViewById(R.id.hotAttentionActionBar);
        actionBar.setTitle(getResources().getString(R.string.personal_attention));
        actionBar.setLeftImageZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        actionBar.setLeftImageZoneOnClickListener(new HotAttentionBackListener(this));
        actionBar.setRightTextZoneText(getResources().getString(R.string.news_subscribe_edit));
        actionBar.setRightTextZoneTextColor(
                getResources().getColor(R.color.action_left_color_attr_light));
        actionBar.setRightTextZoneOnClickListener(new HotAttentionOptionListener(this));
        // The dialog is created once here and only reconfigured on each delete tap.
        dialog = new TwoButtonDialog(this);
        refreshList = (PullToRefreshListView) findViewById(R.id.lvAttention);
        editLayout = findViewById(R.id.hotAttentonEditLayout);
        deleteButton = (Button) findViewById(R.id.ivSubscribeBottomDel);
        selectAllCheck = (CheckBox) findViewById(R.id.ivSubscribeBottomCheck);
        loadingView = (FbLoadingView) findViewById(R.id.htoAttentionViewLoading);
        refreshList.getRefreshableView().setOnItemClickListener(this);
        refreshList.setOnRefreshListener(this);
        selectAllCheck.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        loadingView.setOnClickRetryListener(this);
        // The loading view is shown before loadData, which hides it only if cached rows exist.
        loadingView.showLoading();
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Positions at or beyond the list size are ignored.
        if (concepts != null && position < concepts.size()) {
            if (adapter.isCheckMode()) {
                // In edit mode, a tap toggles that row's check instead of opening it.
                concepts.get(position).setChecked(!concepts.get(position).isChecked());
                adapter.notifyDataSetChanged();
                int selectCount = adapter.countChecked();
                // Select-all follows whether every row is checked. For example, with 3 rows, 3
                // checked sets it and 2 checked clears it.
                if (selectCount == concepts.size()) {
                    selectAllCheck.setChecked(true);
                } else {
                    selectAllCheck.setChecked(false);
                }
                // Any selection turns the delete button the brand colour; none turns it grey. Both
                // cases show the count.
                if (selectCount > 0) {
                    deleteButton.setTextColor(LoginHelper.getNightModeColor(
                            this, R.color.main_brand_1_Light, R.color.main_brand_1_Dark));
                    deleteButton.setText(String.format(getString(R.string.btn_delete_select),
                            String.valueOf(selectCount)));
                } else {
                    deleteButton.setTextColor(getResources().getColor(LoginHelper.getText2Color()));
                    deleteButton.setText(String.format(getString(R.string.btn_delete_select),
                            String.valueOf(selectCount)));
                }
            } else {
                LogUtil.recordUserTapEvent(this, "A_Hot_My_card", "A_Hot_My_card");
                // Outside edit mode, the whole list and the tapped position go to the detail
                // pager, so the user can swipe to neighbouring concepts.
                HotDetailActivity.startAt(this, concepts, position);
            }
        }
    }

    @Override
    public void onPause() {
        // The network listener is registered only between onResume and onPause.
        NetworkChangeObserver.removeListener(networkListener);
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Mine_Attention_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Mine_Attention_Page", true, null);
        NetworkChangeObserver.addListener(networkListener);
    }
}
