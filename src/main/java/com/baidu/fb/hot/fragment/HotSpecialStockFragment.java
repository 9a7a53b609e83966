/*
 * Lists stock themes as always-expanded groups in a pull-to-refresh expandable list nested inside
 * HotFragmentNew. Loading happens only when the parent has set selectedIndex to 1 and marked the
 * fragment visible; both setters lead to refreshIfNeeded. A successful theme list (cmd 2003017),
 * whether from a user request or from polling, goes through handleThemeList, which parses it into
 * StockListData groups, expands them and starts polling again. themeList is the shared state that
 * decides whether a failure shows the retry view or keeps the current content. Child clicks open
 * stock detail over the group's stocks, and group clicks open the theme detail screen.
 */
package com.baidu.fb.hot.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshExpandableListView;
import com.baidu.fb.hot.activity.HotSpecialStockDetailActivity;
import com.baidu.fb.hot.adapter.HotSpecialExpandableAdapter;
import com.baidu.fb.hot.concept.ThemeListRequest;
import com.baidu.fb.hot.data.StockListData;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.StockInfo;
import dalberen.pb.ThemeBrief;
import dalberen.pb.ThemeList;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点--主题股票
 */
public class HotSpecialStockFragment extends BaseFragment implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        OnRefreshListener<ExpandableListView> {

    /**
     * ViewGroup Root View
     */
    private ViewGroup contentView;

    private FbLoadingView loadingView;

    private PullToRefreshExpandableListView listView;

    /**
     * 主题列表
     */
    private List<StockListData> themeGroups = new ArrayList();

    private HotSpecialExpandableAdapter adapter;
    private ThemeList themeList;
    /**
     * Stays -1 until the parent sets it; refreshIfNeeded loads data only when it is 1.
     */
    private int selectedIndex = -1;
    private boolean visibleToUser = false;
    private NetworkChangeObserver.Listener networkListener = new HotSpecialStockNetworkListener(this);

    /**
     * The index is stored at once, but the follow-up runnable is posted to the main thread rather
     * than run inside this call.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        DateUtils.postToMainThread(new HotSpecialStockRunnable(this));
    }

    /**
     * 显示更新时间
     *
     * @param updateTime
     * @param hasUpdate
     */
    private void showUpdateTime(long updateTime, boolean hasUpdate) {
        // The parent fragment is cast directly, so this fragment must be nested inside a
        // HotFragmentNew or the cast throws ClassCastException.
        BdActionBar bar = ((HotFragmentNew) getParentFragment()).getActionBar();
        if (bar != null) {
            if (hasUpdate) {
                bar.fadeOutSubTitle(DateUtils.formatWithPattern(updateTime,
                        FbApplication.getInstance().getString(R.string.market_update_seccess)));
            } else {
                bar.fadeOutSubTitle(FbApplication.getInstance()
                        .getString(R.string.update_market_failed));
            }
        }
    }

    private void handleThemeList(ResponseMessage<?> message, boolean needUpdateTime) {
        // Results can arrive after the fragment is detached, when resources and the activity are
        // unavailable, so such results are dropped.
        if (!isAdded()) {
            return;
        }

        // Only user-triggered results (needUpdateTime true) update the stored time, the subtitle
        // and the pull-down state; polling results skip this.
        if (needUpdateTime) {
            long updateTime;
            // themeList still holds the previous response here, because it is reassigned only
            // below, so the time shown is the earlier returnTime, or the current time on the first
            // load.
            if (themeList != null) {
                updateTime = themeList.returnTime;
            } else {
                updateTime = DateUtils.getTimeMillis();
            }
            String text = DateUtils.format2(updateTime, DateUtils.shortDateTimeFormat);
            LoginHelper.putConfigString("hotSpecialStockUpdataTime", FbApplication.getInstance()
                    .getString(R.string.portfolio_msg_last_update, text));
            showUpdateTime(updateTime, true);
            listView.onPullDownRefreshComplete();
            updateRefreshLabel();
        }

        themeList = (ThemeList) ((ContentRequest) message).getData();
        if (themeList != null) {
            loadingView.setVisibility(View.GONE);
            List<StockListData> themes = parseData(themeList);
            themeGroups.clear();
            themeGroups.addAll(themes);
            // The adapter is created on the first non-null list and only notified afterwards, so
            // setAdapter runs once.
            if (adapter == null) {
                adapter = new HotSpecialExpandableAdapter(getActivity(), themeGroups);
                listView.getRefreshableView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // Every group is expanded after each load; onGroupClick consumes clicks, so groups
            // stay expanded.
            for (int i = 0; i < themeGroups.size(); i++) {
                listView.getRefreshableView().expandGroup(i);
            }

            // Polling restarts after every non-null list, with priority equal to the group count,
            // since themeList is non-null inside this branch.
            ThemeListRequest r = new ThemeListRequest();
            r.setPriority((themeList == null ? 0 : themeGroups.size()));
            PollingManager.getInstance().startPolling(r, HotSpecialStockFragment.this);
        } else {
            loadingView.showEmptyMessage(null);
        }
    }

    /**
     * Each ThemeBrief becomes one group: heading from the name, subtitle from the brief text,
     * footer from the id, and pageIndex 0 when it has stocks, otherwise 1. total is set from
     * investCycle: "短线" gives 0, "中线" 1, "长线" 2 and "基金" 3. Any other value leaves total unset,
     * and click logging then records nothing for that group.
     */
    private List<StockListData> parseData(final ThemeList list) {
        List<ThemeBrief> themeBriefs;
        List<StockListData> datas = new ArrayList<>();

        if (list != null && (themeBriefs = list.themeBriefList) != null) {
            for (ThemeBrief brief : themeBriefs) {
                StockListData data = new StockListData();
                data.heading = brief.themeName;
                data.subtitle = brief.themeBrief;
                data.footer = brief.themeId;
                String investCycle = brief.investCycle;
                data.timestamp = brief.stockUpdateTime;
                if (brief.stockList.size() > 0) {
                    data.pageIndex = 0;
                } else {
                    data.pageIndex = 1;
                }
                data.stocks = brief.stockList;

                if (brief.investCycle.equals("长线")) {
                    data.total = 2;
                } else if (brief.investCycle.equals("短线")) {
                    data.total = 0;
                } else if (brief.investCycle.equals("中线")) {
                    data.total = 1;
                } else if (brief.investCycle.equals("基金")) {
                    data.total = 3;
                }
                datas.add(data);
            }
        }
        return datas;
    }

    public static HotSpecialStockFragment newInstance() {
        HotSpecialStockFragment fragement = new HotSpecialStockFragment();
        return fragement;
    }

    /**
     * 刷新刷新时间
     */
    private void updateRefreshLabel() {
        // The label text comes from the stored config, so it shows the last saved time even before
        // a new load finishes.
        listView.setLastUpdatedLabel(LoginHelper.getConfigString("hotSpecialStockUpdataTime", ""));
    }

    private void requestThemes() {
        ThemeListRequest r = new ThemeListRequest();
        // Priority is 0 until a list has loaded, then the current group count; for example, 5
        // groups give priority 5.
        r.setPriority(themeList == null ? 0 : themeGroups.size());
        addTask(r);
    }

    final void refreshIfNeeded() {
        // Requests start only when this page is selected (index 1) and visible; otherwise onStop
        // is called instead.
        if (selectedIndex == 1 && visibleToUser) {
            reportPageStart();
            requestThemes();

        } else {
            onStop();
        }
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // Once built, the cached view is returned as is and all listeners set below stay in place.
        if (contentView != null) {
            return contentView;
        }

        contentView = (ViewGroup) inflater.inflate(
                R.layout.hot_special_stock_layout, container, false);

        listView = (PullToRefreshExpandableListView) contentView.findViewById(R.id.hotMessageStockListView);
        listView.getRefreshableView().setOnChildClickListener(this);
        listView.getRefreshableView().setOnGroupClickListener(this);
        listView.getRefreshableView().setGroupIndicator(null);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setOnRefreshListener(this);
        // Pull-up loading is disabled, which is why onPullUpToRefresh is empty.
        listView.setPullLoadEnabled(false);
        listView.setTopRefreshBackground(getActivity().getResources()
                .getColor(LoginHelper.getCarrier2Color()));
        loadingView = (FbLoadingView) contentView.findViewById(R.id.hotMessageStockViewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        listView.getRefreshableView().setDividerHeight(0);

        LayoutInflater _inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View footgerView = _inflater.inflate(R.layout.hot_special_stock_footer, null);
        listView.getRefreshableView().addFooterView(footgerView);

        return contentView;
    }

    @Override
    public final void handleResult(final ResponseMessage<?> message) {
        super.handleResult(message);
        if (message == null) {
            return;
        }

        // Any failed message, whatever its command, ends pull-down and shows the failure subtitle.
        // An existing list stays visible and only a network error notice may appear; with no list
        // the retry view is shown.
        if (message.isFailed()) {
            listView.onPullDownRefreshComplete();
            showUpdateTime(0, false);
            if (themeList != null) {
                loadingView.setVisibility(View.GONE);
                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
            } else {
                loadingView.showRetry();
            }
        } else {
            switch (message.getRequest().getCmd()) {
                case 2003017:
                    handleThemeList(message, true);

                    break;
                default:
                    break;
            }
        }

    }

    public final void setVisibleToUser(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        refreshIfNeeded();
    }

    @Override
    public final int getPollingInterval() {
        return 1544;
    }

    /**
     * Polling failures only hide the loading view or show retry, leaving the subtitle and refresh
     * state alone; successes pass false so the update time is not touched.
     */
    @Override
    public final void onPollingResult(final ResponseMessage<?> message) {
        super.onPollingResult(message);
        if (message == null) {
            return;
        }

        if (message.isFailed()) {

            if (themeList != null) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.showRetry();
            }
        } else {
            switch (message.getRequest().getCmd()) {
                case 2003017:
                    handleThemeList(message, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onPullDownToRefresh() {
        // The label is refreshed first from the stored time; the request itself still depends on
        // selection and visibility.
        updateRefreshLabel();
        refreshIfNeeded();
    }

    @Override
    public final void onPullUpToRefresh() {

    }

    @Override
    public final void onReload() {
        // Unlike pull-down and retry, reload requests themes without checking selectedIndex or
        // visibility.
        requestThemes();
    }

    /**
     * 触发重试事件
     */
    @Override
    public final void onRetry() {
        // Without a network the retry animation runs and HotSpecialStockRetryListener takes over;
        // with a network the load still goes through the selection check.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new HotSpecialStockRetryListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            refreshIfNeeded();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Only groups with stocks react. The whole stock list goes to the detail screen with
        // childPosition as the starting index, so the user can page through the group's stocks.
        if (themeGroups != null && themeGroups.get(groupPosition) != null
                && themeGroups.get(groupPosition).stocks != null
                && themeGroups.get(groupPosition).stocks.size() > 0) {

            List<StockInfo> stocks = themeGroups.get(groupPosition).stocks;
            List<IntentListStruct> intentStocks = new ArrayList<>();
            for (StockInfo s : stocks) {
                IntentListStruct struct = new IntentListStruct();
                struct.copyFromStockInfo(s);
                intentStocks.add(struct);
            }
            StockDetailActivity.launchList(getActivity(), intentStocks, childPosition);
            // total values 0, 1 and 2 log the same strategy stock event, and 3 logs the fund
            // event.
            switch (themeGroups.get(groupPosition).total) {
                case 2:
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Strategy_Stock", "A_Smart_Strategy_Stock");
                    break;
                case 0:
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Strategy_Stock", "A_Smart_Strategy_Stock");
                    break;
                case 1:
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Strategy_Stock", "A_Smart_Strategy_Stock");
                    break;
                case 3:
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Tech_Fund", "A_Smart_Tech_Fund");
                    break;
            }
        }

        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The group's footer holds the theme id and total holds the investCycle code set by
        // parseData; both are passed to the theme detail screen.
        HotSpecialStockDetailActivity.start(getActivity(),
                themeGroups.get(groupPosition).footer,
                themeGroups.get(groupPosition).heading,
                themeGroups.get(groupPosition).total);
        switch (themeGroups.get(groupPosition).total) {
            case 2:
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Strategy_Card", "A_Smart_Strategy_Card");
                break;
            case 0:
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Strategy_Card", "A_Smart_Strategy_Card");
                break;
            case 1:
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Strategy_Card", "A_Smart_Strategy_Card");
                break;
            case 3:
                LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Tech_Detail", "A_Smart_Tech_Detail");
                break;
        }

        // Returning true consumes the group click, so ExpandableListView never collapses the
        // group.
        return true;
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause, so no network callback reaches the
        // fragment while it pauses.
        NetworkChangeObserver.removeListener(networkListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
    }

}
