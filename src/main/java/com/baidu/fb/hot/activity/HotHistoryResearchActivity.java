/*
 * Shows a paged list of research groups in a pull-to-refresh expandable list whose group headers
 * pin to the top. loadPage queues a ConceptResearchListRequest through addTask and tags it with 0
 * for a reload or 1 for a load-more. handleResult reads that tag back from the returned request to
 * decide whether to replace or append, and bindResearchList pushes researchGroups into the
 * adapter. currentPage counts the pages received and is the page a load-more asks for. The loading
 * view shows progress, a retry screen or an empty message, and onRetry reloads only when the
 * network check passes.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.PinnedExpandableListView.HeaderUpdateListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.hot.adapter.ResearchListAdapter;
import com.baidu.fb.hot.concept.ConceptResearchListRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.ResearchListInfo;
import dalberen.pb.ResearchListInterface;
import dalberen.pb.SingleResearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构调研列表
 * 
 */
public class HotHistoryResearchActivity extends BaseActivity implements OnChildClickListener, OnGroupClickListener,
        HeaderUpdateListener {

    private PullToRefreshPinnedExpandableListView refreshList;
    private BdActionBar actionBar;
    private View headerView;
    private ResearchListAdapter adapter;

    private FbLoadingView loadingView;
    /**
     * 最近一次请求返回的调研数据
     */
    private ResearchListInterface researchList = null;

    /**
     * 调研分组列表
     */
    private List<ResearchListInfo> researchGroups = new ArrayList<ResearchListInfo>();

    /**
     * 当前页
     */
    private int currentPage = 0;

    /**
     * 启动activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HotHistoryResearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_history_research);
        // When finishMe returns true, onCreate stops here, before any request is queued or any
        // view is wired.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        loadPage(0);

        loadingView = (FbLoadingView) findViewById(R.id.hotHistoryResearchLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        actionBar = (BdActionBar) findViewById(R.id.hotHistoryResearchActionBar);
        actionBar.setTitle("\u673a\u6784\u8c03\u7814");
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new HotHistoryResearchBackListener(this));

        actionBar.setRightImageZoneImg(R.drawable.hot_help_icon);
        actionBar.setRightImageZoneVisibility(View.VISIBLE);
        actionBar.setRightImageZoneOnClickListener(new HotHistoryResearchHelpListener(this));

        refreshList = (PullToRefreshPinnedExpandableListView) findViewById(R.id.hotHistoryResearchList);
        // This activity supplies the pinned header through getHeaderView and fills it in through
        // updateHeader.
        refreshList.getRefreshableView().setOnHeaderUpdateListener(this);

        refreshList.getRefreshableView().setDividerHeight(0);
        refreshList.getRefreshableView().setOnGroupClickListener(this);
        refreshList.getRefreshableView().setGroupIndicator(null);

        refreshList.setScrollLoadEnabled(true);

        refreshList.getRefreshableView().setOnChildClickListener(this);

        refreshList.setOnRefreshListener(new HotHistoryResearchRefreshListener(this));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Collects each research id of the clicked group in child order, so the detail screen gets
        // the whole group and starts at childPosition.
        ArrayList<String> list = new ArrayList<String>();
        for (SingleResearchInfo in : researchGroups.get(groupPosition).singleResearchInfo) {
            list.add(in.researchId.toString());
        }
        HotResearchDetailActivity.start(HotHistoryResearchActivity.this, list, childPosition);
        LogUtil.recordUserTapEvent(this, "A_Smart_Interview_Stock", "A_Smart_Interview_Stock");
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 获取调研列表
     */
    private void loadPage(int type) {
        ConceptResearchListRequest req = new ConceptResearchListRequest<>();
        // Type 0 always asks for page 0, whatever currentPage holds; any other type asks for
        // currentPage. The type itself is stored as the page index so handleResult can tell a
        // reload from a load-more.
        if (type == 0) {
            req.putParam("page", 0);
        } else {
            req.putParam("page", currentPage);

        }
        req.setPageIndex(type);

        // Priority is 0 while researchGroups is empty, as on the first load, and 1 once it holds
        // at least one group.
        int prio = 0;
        if (researchGroups != null && (researchGroups == null || researchGroups.size() != 0)) {
            prio = 1;
        }
        req.setPriority(prio);
        addTask(req);
    }

    /**
     * 重新加载第一页
     */
    static void reloadFirstPage(HotHistoryResearchActivity activity) {
        // Package-private static hook that forwards to the private loadPage with type 0.
        activity.loadPage(0);
    }

    /**
     * 显示更新失败
     */
    static void showUpdateFailed(HotHistoryResearchActivity activity) {
        activity.showUpdateTime(0L, false);
    }

    /**
     * 刷新名单
     */
    private void bindResearchList(ResearchListInterface ri) {
        // New groups are always appended; a reload starts fresh only because handleResult clears
        // researchGroups before this runs.
        if (ri != null && ri.researchListInfo != null) {
            researchGroups.addAll(ri.researchListInfo);
        }

        // The adapter is created once around the researchGroups list itself, so later binds only
        // notify it of changes.
        if (adapter == null) {
            adapter = new ResearchListAdapter(this, researchGroups);
            refreshList.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded after each bind, and onGroupClick keeps them from collapsing.
        for (int i = 0; i < researchGroups.size(); i++) {
            refreshList.getRefreshableView().expandGroup(i);
        }

        // 刷新完成
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        // Each bind re-enables load-more; only an empty load-more response in handleResult turns
        // it off.
        refreshList.setHasMoreData(true);
    }

    /**
     * 刷新完成
     */
    private void finishRefresh() {
        // 刷新完成
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.onLoadMoreFailed();
        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);

    }

    /**
     * A load-more (type 1): it sends currentPage, not page 0.
     */
    protected final void loadNextPage() {
        loadPage(1);
    }

    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        super.handleResult(responseMessage);
        // The footer background is reset to transparent on every response; only the empty
        // load-more case below paints it.
        this.refreshList.getFooterLoadingLayout().setBackgroundColor(Color.TRANSPARENT);
        // 处理返回
        switch (responseMessage.getRequestMessage().getCmd()) {
            case 2003020:
                if (responseMessage != null) {
                    ConceptResearchListRequest<?> req = (ConceptResearchListRequest<?>) responseMessage
                            .getRequestMessage();
                    ContentRequest request = (ContentRequest) responseMessage;
                    int type = req.getPageIndex();// 加载的类型
                    boolean noneData = false;
                    int fromType = request.type;
                    int code = responseMessage.getRequestMessage().getCmd();
                    // On error the subtitle shows the failure text. A failed reload keeps the
                    // groups already on screen if there are any, otherwise it falls through to the
                    // retry screen; a failed load-more leaves the list unchanged.
                    if (request.hasError()) {
                        showUpdateTime(0, false);
                        if (type == 0) {
                            if (researchGroups != null && researchGroups.size() > 0) {
                                finishRefresh();
                                break;
                            } else {
                                noneData = true;
                            }
                        } else {
                            finishRefresh();
                            break;
                        }
                    } else if (code == 2003020) {
                        researchList = (ResearchListInterface) request.getData();

                        if (type == 0) {
                            // Falls back to the current time when the response carries no body.
                            long time = (researchList != null) ? researchList.updatetime : DateUtils.getTimeMillis();
                            String updatedLabel = "\u6700\u540e\u66f4\u65b0 " + DateUtils.format2(time,
                                    DateUtils.shortDateTimeFormat);
                            // 修改文字和显示时间
                            LoginHelper.putConfigString("hotHistoryResearchUpdataTime", updatedLabel);
                            showUpdateTime(time, true);
                            refreshList
                                    .setLastUpdatedLabel(LoginHelper.getConfigString(
                                            "hotHistoryResearchUpdataTime", ""));
                        }

                        // Example: a reload returning 3 groups clears researchGroups and sets
                        // currentPage to 0, then to 1 unless fromType is 1; the next loadNextPage
                        // sends page 1 and, on success, moves currentPage to 2.
                        if (researchList != null && researchList.researchListInfo != null
                                && researchList.researchListInfo.size() > 0) {
                            if (type == 0) {
                                researchGroups.clear();// 重新加载第一页时清空旧数据
                                currentPage = 0;
                            }
                            if (fromType != 1) {
                                currentPage++;
                            }
                        } else {
                            // An empty reload shows the empty message unless fromType is 1; an
                            // empty load-more paints the footer and switches load-more off. Both
                            // leave through break, so nothing is bound.
                            if (type == 0) {
                                refreshList.onPullDownRefreshComplete();
                                if (fromType != 1) {
                                    loadingView.showEmptyMessage(null);
                                }
                            } else {
                                this.refreshList.getFooterLoadingLayout().setBackgroundColor(
                                        getResources().getColor(LoginHelper.getCarrier4Color()));

                                // 刷新完成
                                refreshList.onPullDownRefreshComplete();
                                refreshList.onPullUpRefreshComplete();
                                refreshList.setHasMoreData(false);
                            }
                            break;
                        }
                    }

                    // noneData is true only after a failed reload while no groups are on screen.
                    if (noneData) {
                        // 错误页面
                        loadingView.showRetry();
                    } else {
                        // 展示数据
                        if (researchList == null) {
                            loadingView.showEmptyMessage(null);
                        } else {
                            bindResearchList(researchList);
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
        }

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the group click as handled, so ExpandableListView neither collapses
        // nor expands the group.
        return true;
    }

    @Override
    public final void updateHeader(View header, int position) {
        // Positions outside researchGroups are ignored, leaving the header text as it was.
        if (position >= 0 && position < researchGroups.size()) {
            ResearchListInfo researchListInfo = researchGroups.get(position);
            ((TextView) header.findViewById(R.id.hotHistoryResearchItemGroupTime)).setText(StockFormatter
                    .formatDateYmd(researchListInfo.showDate.toString()));
        }
    }

    @Override
    public final View getHeaderView() {
        // Inflated on the first call and reused afterwards, so the list always gets the same
        // header view.
        if (headerView == null) {
            headerView = (ViewGroup) View.inflate(this, R.layout.hot_history_research_item_group, null);
            headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }

        return headerView;
    }

    @Override
    public final void onRetry() {
        // Without network no request is sent; the loading view plays its retry animation and hands
        // the follow-up to HotHistoryResearchRetryListener.
        if (NetUtil.isNetOk()) {
            loadPage(0);
        } else {
            loadingView.setOnClickRetryAnimationListener(new HotHistoryResearchRetryListener(this));
            loadingView.showRetryWithAnimation();
        }
    }

    /**
     * 在标题栏副标题显示更新时间或更新失败提示
     * 
     * @param time 加载最后时间
     * @param success 是否加载成功
     */
    private void showUpdateTime(long time, boolean success) {
        if (success) {
            // The success text is a pattern from string resources filled in with time; the failure
            // text ignores time, which is why showUpdateFailed can pass 0.
            String subtitle = DateUtils.formatWithPattern(time, getResources().getString(R.string.market_update_seccess));
            actionBar.fadeOutSubTitle(subtitle);
        } else {
            actionBar.fadeOutSubTitle(getResources().getString(R.string.update_market_failed));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the call in onResume: the same page name, with false here and true there.
        LogUtil.recordUserTapEvent(this, "Mechanism_Research_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Mechanism_Research_Page", true, null);
    }
}
