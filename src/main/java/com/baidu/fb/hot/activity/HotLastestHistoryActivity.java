/*
 * Shows a pull-to-refresh, expandable list of concepts grouped by day, loading older days page by
 * page and keeping each entry's change ratio current through polling. onCreate asks for page 0.
 * handleResult turns each page response into ConceptListData groups via bindConceptPage, then
 * starts polling with the key string from buildConceptKeys. Each poll result fills changeRatios,
 * which applyFlushedRatios writes back into the concepts before polling restarts with fresh keys.
 * The adapter, the pinned header, the click handlers and the paging cursor all share the groups
 * list; it is cleared only on a successful non-empty page 0 and is otherwise appended to.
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
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.PollBaseActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.hot.adapter.HotConceptListAdapter;
import com.baidu.fb.hot.concept.ConceptListByPageRequest;
import com.baidu.fb.hot.concept.FlushConceptStocksRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.data.ConceptListData;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.ConceptBriefInfo;
import dalberen.pb.ConceptDayData;
import dalberen.pb.ConceptListByPage;
import dalberen.pb.FlushStocks;
import dalberen.pb.StockInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 最新热点历史
 *
 */
public class HotLastestHistoryActivity extends PollBaseActivity implements
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        PinnedExpandableListView.HeaderUpdateListener {

    // 开启当前页面
    /**
     * 启动"最新热点历史"页面
     *
     * @param context
     *            context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HotLastestHistoryActivity.class);
        context.startActivity(intent);
    }

    // 控件
    /**
     * actionBar
     */
    private BdActionBar actionBar;

    /**
     * ListView
     */
    private PullToRefreshPinnedExpandableListView listView;

    /**
     * header
     */
    private View groupHeaderView;

    /**
     * loadingView
     */
    private FbLoadingView loadingView;

    // 数据
    /**
     * 概念列表页面适配器
     */
    private HotConceptListAdapter groupAdapter;

    /**
     * 按日期分组的概念列表数据
     */
    private List<ConceptListData> groups = new ArrayList<ConceptListData>();

    /**
     * 概念涨跌幅列表
     */
    private Map<String, Float> changeRatios = new HashMap<String, Float>();

    /**
     * 概念列表，分页
     */
    private ConceptListByPage conceptPage;

    // 请求
    /**
     * 请求概念列表，分页
     *
     * @param pageIndex
     *            type = 0:代表第1页 = 1:代表下一页
     */
    void requestPage(int pageIndex) {
        // pageIndex selects a mode, not a page number: 0 reloads from the newest day and any other
        // value asks for the days after the last loaded group, which is why loadNextPage simply
        // passes 1.
        ConceptListByPageRequest<ResponseMessage<?>> request = new ConceptListByPageRequest<ResponseMessage<?>>();

        // The first load, made while nothing is shown, is sent with priority 0 and every later one
        // with 1.
        int priority = (groups != null && groups.size() != 0) ? 1 : 0;

        request.setPriority(priority);
        request.setPageIndex(pageIndex);

        // The lastday cursor stays empty for page 0 and for any request made before a group
        // exists. Otherwise it is the last group's updateTime as decimal text, so a last group
        // with updateTime 5000 sends "5000".
        String time = "";
        if (pageIndex != 0 && groups != null && groups.size() != 0) {
            time += groups.get(groups.size() - 1).updateTime;
        }
        request.putParam("lastday", time);

        addTask(request);
    }

    /**
     * 显示最后一次更新时间
     * 
     * @param time
     *            最后一次更新时间
     */
    private void showUpdateTime(long time, boolean isSuccess) {
        // On success the string resource is used as the date pattern for time. On failure time is
        // ignored, which is why callers pass 0 in that case.
        if (isSuccess) {
            // 设置更新时间
            String updateTime = DateUtils.formatWithPattern(time,
                    getString(R.string.market_update_seccess));
            actionBar.setSubTitle(updateTime);
        } else {
            actionBar.setSubTitle(getString(R.string.update_market_failed));
        }
    }

    // 轮询
    /**
     * 轮询请求股票的涨跌幅
     * 
     * @param concept
     *            股票代码列表
     */
    private void requestStockQuotes(String concept) {
        // Each call hands a new request to PollingManager, with this activity passed along as the
        // callback target.
        FlushConceptStocksRequest<ResponseMessage<?>> request =
                new FlushConceptStocksRequest<ResponseMessage<?>>();
        request.putBodyParam("stockcodes", concept);
        PollingManager.getInstance().startPolling(request, this);
    }

    /**
     * Joins one key per concept across all groups, each key followed by a comma, so tag "sh" with
     * summary "600000" then tag "sz" with summary "000001" gives "sh600000,sz000001,". No groups,
     * or only empty groups, give an empty string.
     */
    private static String buildConceptKeys(List<ConceptListData> groups) {
        StringBuffer conceptKeys = new StringBuffer();

        if (groups != null && groups.size() > 0) {
            for (ConceptListData group : groups) {

                if (group.concepts != null && group.concepts.size() > 0) {
                    for (ConceptData conceptData : group.concepts) {
                        // This is the same tag+summary key that onPollResult builds as
                        // exchange+stockCode, so both sides must concatenate in the same order or
                        // the ratios will never match.
                        conceptKeys.append(conceptData.getTag() + conceptData.getSummary());
                        conceptKeys.append(",");
                    }
                }

            }
        }

        return conceptKeys.toString();
    }

    // 生命周期、消息处理
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If finishMe returns true, the method returns before any view is set up, so none of the
        // view fields are assigned in that case.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.hot_history_lastest_activity);
        actionBar = (BdActionBar) findViewById(R.id.hotHistoryLastestActionBar);
        actionBar.setTitle(getResources().getString(R.string.hot_history_lastest_title));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new HotLastestHistoryBackListener(this));
        actionBar.setRightImageZoneImg(R.drawable.hot_help_icon);
        actionBar.setRightImageZoneVisibility(View.VISIBLE);
        actionBar.setRightImageZoneOnClickListener(new HotLastestHistoryHelpListener(this));

        // The group indicator is removed and group clicks go to onGroupClick, which consumes them.
        // Every group is instead kept expanded by expandGroup calls after each data change.
        listView = (PullToRefreshPinnedExpandableListView) findViewById(R.id.hotHistoryLastestList);
        listView.getRefreshableView().setOnHeaderUpdateListener(this);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setCustomOnGroupClickListener(this);
        listView.getRefreshableView().setGroupIndicator(null);
        listView.setScrollLoadEnabled(true);
        listView.getRefreshableView().setOnChildClickListener(this);

        listView.setOnRefreshListener(new HotLastestHistoryRefreshListener(this));
        loadingView = (FbLoadingView) findViewById(R.id.hotHistoryLastestLoading);
        loadingView.setOnClickRetryListener(this);
        // The loading view covers the list until the first page arrives. handleResult later hides
        // it or replaces it with a retry or empty message.
        loadingView.showLoading();

        // Page 0 is requested only after every listener is attached, so the response can be bound
        // to a fully set-up list.
        requestPage(0);
    }

    @Override
    public final View getHeaderView() {
        // The pinned header is inflated once and reused, and updateHeader rewrites its text for
        // whichever group is pinned.
        if (groupHeaderView == null) {
            groupHeaderView = (ViewGroup) View.inflate(this, R.layout.hot_history_lastest_item_group,
                    null);
            groupHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return groupHeaderView;
    }

    @Override
    public final void updateHeader(View headerView, int position) {
        // Positions outside the current groups are ignored, and the header keeps its previous
        // text.
        if (position < 0 || position >= groups.size()) {
            return;
        }
        ConceptListData cata = groups.get(position);
        TextView headerTitle = (TextView) headerView
                .findViewById(R.id.hotHistoryLastestItemGroupTime);

        long time = cata.updateTime;

        // updateTime is read as epoch milliseconds and shown as a day in the device's default time
        // zone, with a new formatter made on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        headerTitle.setText(format.format(new Date(time)));
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);

        // The footer is reset to transparent on every result; only the end-of-data branch below
        // colors it.
        listView.getFooterLoadingLayout().setBackgroundColor(Color.TRANSPARENT);
        switch (response.getRequest().getCmd()) {
            // Only this command is handled, and the casts below rely on its request being a
            // ConceptListByPageRequest answered with a ContentRequest.
            case 2021026:

                boolean isShowRetry = false;

                if (response != null) {
                    ConceptListByPageRequest<?> request = (ConceptListByPageRequest<?>) response
                            .getRequest();
                    ContentRequest resInfo = (ContentRequest) response;
                    int index = request.getPageIndex(); // 页数

                    int type = resInfo.type;
                    int cmd = response.getRequest().getCmd();
                    // A failed first page keeps any groups already shown and just ends the
                    // refresh, but asks for the retry view when nothing is shown yet. A failed
                    // later page only ends the refresh and leaves through break, skipping the
                    // retry and empty checks at the end.
                    if (resInfo.hasError()) {
                        showUpdateTime(0, false);
                        if (index == 0) {
                            if (groups != null && groups.size() > 0) {
                                // 刷新数据失败并且有数据，则不显示重试
                                isShowRetry = false;
                                finishRefresh();
                            } else {
                                // 没有数据，需显示重试
                                isShowRetry = true;
                            }
                        } else {
                            finishRefresh();
                            break;
                        }
                    } else if (cmd == 2021026) {
                        // 获取返回时间
                        long updateTime;

                        conceptPage = (ConceptListByPage) resInfo.getData();
                        // The update time is set only for page 0, using the server's returnTime,
                        // or the current time when the response has no body. The text is stored in
                        // config first and then read back as the list's last-updated label.
                        if (index == 0) {
                            // 设置更新时间
                            if (conceptPage != null) {
                                updateTime = conceptPage.returnTime;
                            } else {
                                updateTime = DateUtils.getTimeMillis();
                            }

                            LoginHelper.putConfigString(
                                    "hotLastestHistoryPageUpdataTime",
                                    "最后更新 "
                                            + DateUtils.format2(updateTime,
                                                    DateUtils.shortDateTimeFormat));

                            showUpdateTime(updateTime, true);

                            listView.setLastUpdatedLabel(LoginHelper.getConfigString(
                                    "hotLastestHistoryPageUpdataTime", ""));
                        }

                        // A page with at least one day is bound. Page 0 clears groups first, so a
                        // pull-down refresh replaces the list instead of duplicating it, while
                        // later pages are appended. Polling then restarts with keys from all
                        // groups, the new ones included.
                        if (conceptPage != null && conceptPage.conceptDayData != null
                                && conceptPage.conceptDayData.size() > 0) {
                            if (index == 0) {
                                groups.clear();
                            }

                            bindConceptPage(conceptPage);
                            requestStockQuotes(buildConceptKeys(groups));
                            loadingView.setVisibility(View.GONE);
                        } else {
                            // An empty page 0 shows the empty message unless resInfo.type is 1. An
                            // empty later page marks the end of data and gives the footer the
                            // carrier color. In both cases break skips the final checks.
                            if (index == 0) {
                                listView.onRefreshComplete();
                                if (type != 1) {
                                    loadingView.showEmptyMessage(null);
                                }
                            } else {
                                listView.getFooterLoadingLayout().setBackgroundColor(
                                        getResources().getColor(LoginHelper.getCarrier4Color()));
                                listView.onRefreshComplete();
                                listView.onPullUpRefreshComplete();
                                listView.setHasMoreData(false);
                            }
                            break;
                        }
                    }
                }
                // Retry takes precedence over the empty message. The empty message appears only
                // when conceptPage, the last page body received, is null.
                if (isShowRetry) {
                    loadingView.showRetry();
                } else if (conceptPage == null) {
                    loadingView.showEmptyMessage(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds one ConceptListData per ConceptDayData, taking updateTime from dayTime, and appends
     * them all to groups at once. Each concept's heat starts as netChangeRatio until
     * applyFlushedRatios overwrites it.
     */
    private void bindConceptPage(ConceptListByPage page) {
        if (page != null && page.conceptDayData != null) {
            List<ConceptListData> tmpGroups = new ArrayList<ConceptListData>();

            if (page != null && page.conceptDayData != null) {
                for (ConceptDayData conceptDayData : page.conceptDayData) {
                    ConceptListData group = new ConceptListData();
                    List<ConceptData> concepts = new ArrayList<ConceptData>();
                    for (ConceptBriefInfo conceptBriefInfo : conceptDayData.conceptBriefInfo) {
                        ConceptData concept = new ConceptData();
                        concept.setIndustry(conceptBriefInfo.conceptBrief);
                        concept.setRank(conceptBriefInfo.conceptflag);
                        concept.setType(conceptBriefInfo.followColor);
                        concept.setName(conceptBriefInfo.conceptId);
                        concept.setCode(conceptBriefInfo.conceptName);
                        concept.setDate(conceptBriefInfo.findTime);
                        concept.setChangeRate(conceptBriefInfo.followIndex);
                        concept.setLeader(conceptBriefInfo.followPercent);
                        concept.setVolume(conceptBriefInfo.followTime);
                        concept.setScore(conceptBriefInfo.close);
                        concept.setTag(conceptBriefInfo.exchange);
                        concept.setHeat(conceptBriefInfo.netChangeRatio);
                        concept.setSummary(conceptBriefInfo.stockCode);
                        concept.setReason(conceptBriefInfo.stockName);
                        concepts.add(concept);
                    }
                    group.concepts = concepts;
                    group.updateTime = conceptDayData.dayTime;
                    tmpGroups.add(group);
                }
            }
            if (tmpGroups.size() > 0) {
                groups.addAll(tmpGroups);
            }
        }
        // The adapter is created on the first bind and wraps the groups list itself, so later
        // binds only need notifyDataSetChanged after groups has changed in place.
        if (groupAdapter == null) {
            groupAdapter = new HotConceptListAdapter(this, groups, this);
            listView.getRefreshableView().setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }
        // Every group is expanded again after each bind, since users cannot toggle groups.
        for (int i = 0; i < groups.size(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }
        listView.onRefreshComplete();
        listView.onPullUpRefreshComplete();
        // Each bind re-enables loading more; only an empty later page turns it off.
        listView.setHasMoreData(true);
    }

    @Override
    public final void onRetry() {
        // With a network, the first page is requested again. Without one, the retry view animates
        // and the listener handles what follows.
        if (NetUtil.isNetOk()) {
            requestPage(0);
        } else {
            loadingView.setOnClickRetryAnimationListener(new HotLastestHistoryRetryListener(this));
            loadingView.showRetryWithAnimation();
        }
    }

    /**
     * The 1 only selects next-page mode; the position actually comes from the last loaded group in
     * requestPage.
     */
    protected final void loadNextPage() {
        requestPage(1);
    }

    /**
     * Ends the generic, pull-up and pull-down refresh states together so no spinner is left after
     * a failure, then lets LoginHelper show a network error.
     */
    private void finishRefresh() {
        listView.onRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.onPullDownRefreshComplete();
        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
    }

    @Override
    public final int getPollInterval() {
        return 1552;
    }

    /**
     * For each concept whose tag+summary key is in changeRatios, heat is replaced by the polled
     * ratio. Concepts missing from the latest poll keep their previous heat. Nothing is written
     * before the adapter exists, but groups are re-expanded either way.
     */
    private void applyFlushedRatios() {
        if (groupAdapter != null) {

            for (ConceptListData group : groups) {
                if (group.concepts != null && group.concepts.size() > 0) {
                    for (ConceptData conceptData : group.concepts) {
                        if (changeRatios.containsKey(conceptData.getTag()
                                + conceptData.getSummary())) {
                            conceptData.setHeat(changeRatios.get(conceptData.getTag()
                                    + conceptData.getSummary()));
                        }
                    }
                }
            }
            groupAdapter.notifyDataSetChanged();
        }

        for (int i = 0; i < groups.size(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }
    }

    @Override
    public final void onPollResult(ResponseMessage<?> response) {
        // Failed polls are ignored, leaving the previous ratios on screen.
        if (response.hasError()) {
            return;
        }
        switch (response.getRequest().getCmd()) {
            case 2021027: {
                ContentRequest resInfo = (ContentRequest) response;
                FlushStocks flushInfo = (FlushStocks) resInfo
                        .getData();

                if (flushInfo != null && flushInfo.stocksList != null
                        && flushInfo.stocksList.size() > 0) {
                    // The map is cleared only when a poll returns stocks, so an empty or missing
                    // list keeps the old ratios. A stock with exchange "sz" and code "000001" is
                    // stored under "sz000001", the same form buildConceptKeys sends.
                    changeRatios.clear();
                    for (StockInfo stockInfo : flushInfo.stocksList) {
                        changeRatios.put(stockInfo.exchange + stockInfo.stockCode,
                                stockInfo.netChangeRatio);
                    }

                    applyFlushedRatios();
                    // Polling restarts with keys from the current groups, so pages loaded since
                    // the previous start are included.
                    requestStockQuotes(buildConceptKeys(groups));
                }
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.recordUserTapEvent(this, "Recommended_Hot_History_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the page, the list is redrawn and re-expanded and polling starts again from
        // the current groups. With no groups yet, the key string is empty.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();

            for (int i = 0; i < groups.size(); i++) {
                listView.getRefreshableView().expandGroup(i);
            }
        }
        requestStockQuotes(buildConceptKeys(groups));

        // Paired with the event sent from onPause with false.
        LogUtil.recordUserTapEvent(this, "Recommended_Hot_History_Page", true, null);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        // The detail page gets a copy of the tapped group's concepts plus the child index, so it
        // can move between that day's concepts. Returning true consumes the click.
        ArrayList<ConceptData> concepts = new ArrayList<ConceptData>();
        if (groups.get(groupPosition).concepts != null) {
            concepts.addAll(groups.get(groupPosition).concepts);
            HotDetailActivity.startAt(this, concepts, childPosition);
        }
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

}
