/*
 * A fragment that shows stock announcements as date groups in a pull-to-refresh expandable list
 * with a pinned group header, filtered by three drop-down tabs (type, level, relative price).
 * initData loads default filter options and sends a first request. After that, refreshIfNeeded
 * runs from setCurrentPage, setUserVisible and network reconnection, and it only requests data on
 * page type 2 while the user can see the page. onResponse handles two commands: list pages refill
 * or extend announceInfos, which the adapter shares, and config responses replace the filter
 * options. Picking a filter writes into the shared requestParams and starts a refresh from offset
 * 0.
 */
package com.baidu.fb.hot.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.TaskResponse;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.ThemeColors;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.PreferenceUtil;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.IPullToRefresh;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.net.response.ConceptResponse;
import com.baidu.fb.hot.activity.HotStockNoticeDetailActivity;
import com.baidu.fb.hot.adapter.AnnounceGroupAdapter;
import com.baidu.fb.hot.task.AnnounceListTask;
import com.baidu.fb.hot.task.RequestParamsMap;
import com.baidu.fb.hot.view.ExpandTabView;
import com.baidu.fb.hot.view.FilterTabView;
import com.baidu.fb.portfolio.stockdetails.StockDetailsFormatter;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;

import dalberen.pb.AllConfInterface;
import dalberen.pb.AnnounceFilterConf;
import dalberen.pb.AnnounceList;
import dalberen.pb.AnnounceListInfo;
import dalberen.pb.AnnounceListInterface;
import dalberen.pb.DetailConf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 热点股票--股票公告
 */
public class HotStockNoticesFragment extends BaseFragment
        implements View.OnClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        PinnedExpandableListView.HeaderUpdateListener,
        IPullToRefresh.OnRefreshListener<PinnedExpandableListView> {

    /**
     * Kept across calls so onCreateContentView inflates the layout and runs initViews only once.
     */
    private ViewGroup rootView;

    private ExpandTabView expandTabView;

    /**
     * Created in initViews and registered in tabViews under keys 0, 1 and 2, in that order.
     */
    FilterTabView typeTabView;
    FilterTabView levelTabView;
    FilterTabView priceTabView;

    private PullToRefreshPinnedExpandableListView pullToRefreshListView;

    private FbLoadingView loadingView;

    /**
     * Last list response received, cache or network, refresh or load-more page; null until the
     * first one arrives.
     */
    private AnnounceListInterface announceResponse;

    /**
     * Created on the first non-empty result and then only notified, never replaced.
     */
    private AnnounceGroupAdapter adapter;

    private View pinnedGroupView;

    /**
     * Tab index to dropdown view; insertion order 0 type, 1 level, 2 price is the order
     * ExpandTabView receives, and indexOfTab searches it by identity.
     */
    private Map<Integer, View> tabViews = new LinkedHashMap<Integer, View>();

    /**
     * Only the value 2 lets refreshIfNeeded send anything.
     */
    private int pageType = 0;

    private boolean userVisible = false;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place, never
     * reassigned, or notifyDataSetChanged would show stale data.
     */
    private List<AnnounceListInfo> announceInfos = new ArrayList<AnnounceListInfo>();

    /**
     * Stamped when a refresh is sent, not when it answers, so the interval counts from the
     * request.
     */
    private long lastUpdateTime = 0;

    /**
     * 600 * 1000 ms = 600000 ms, ten minutes between automatic refreshes.
     */
    private static long refreshInterval = 600 * 1000;

    /**
     * Parallel lists keyed by tab index: entry i of a names list is the label for entry i of the
     * matching values list, and onSelect relies on that pairing through childPosition.
     */
    private Map<Integer, List<String>> filterNames = new LinkedHashMap<Integer, List<String>>();
    private Map<Integer, List<String>> filterValues = new LinkedHashMap<Integer, List<String>>();
    /**
     * One mutable parameter set reused by every refresh and load-more, so filter choices persist
     * across paging.
     */
    AnnounceListTask.AnnounceListParams requestParams = new AnnounceListTask.AnnounceListParams();

    private FilterConfHolder filterHolder = new FilterConfHolder();

    private Handler handler = new Handler();

    /**
     * Set true when a list error shows the retry view and cleared on any successful list response;
     * while true, reconnection and visibility changes request again.
     */
    private boolean dataLoaded = false;

    /**
     * Holds the built-in filter options and swaps in options from a config response; both paths
     * write filterNames and filterValues and then push them to the tab views.
     */
    private class FilterConfHolder {
        /**
         * Each values array lines up by position with its names array below: 7, 6 and 5 entries.
         */
        private final String[] typeValues = "0,1,2,3,4,5,6".split(",");
        private final String[] levelValues = "0,5,4,3,2,1".split(",");
        private final String[] priceValues = "0,1,2,3,4".split(",");

        private final String[] typeNames = "全部,定增预案,定增批准,定增上市,分红预案,股权激励,业绩预告".split(",");
        private final String[] levelNames = "全部,五星,四星,三星,二星,一星".split(",");
        private final String[] priceNames = "全部,-10%以下, -10%-0,0-10%,10%以上".split(",");

        /**
         * Restores the built-in options for all three tabs; applyFilters calls setData on the tab
         * views, so initViews must already have run.
         */
        private void resetFilters() {
            filterNames.clear();
            filterValues.clear();

            // Arrays.asList gives fixed-size lists backed by the arrays, which is fine because
            // these lists are only read.
            List<String> list = Arrays.asList(typeNames);
            List<String> values = Arrays.asList(typeValues);
            filterNames.put(0, list);
            filterValues.put(0, values);

            list = Arrays.asList(levelNames);
            values = Arrays.asList(levelValues);
            filterNames.put(1, list);
            filterValues.put(1, values);

            list = Arrays.asList(priceNames);
            values = Arrays.asList(priceValues);
            filterNames.put(2, list);
            filterValues.put(2, values);

            applyFilters();
        }

        /**
         * Applies after each parsed entry, so every recognised entry reaches its tab even if a
         * later one is ignored; a missing or empty config keeps the current options.
         */
        private void parseAll(AllConfInterface allConf) {
            if (allConf == null || allConf.AnnounceFilterConf == null || allConf.AnnounceFilterConf.size() <= 0) {
                return;
            }

            for (AnnounceFilterConf filterConf : allConf.AnnounceFilterConf) {
                parseConf(filterConf);
                applyFilters();
            }
        }

        /**
         * Builds names and ids in DetailConf order, so position still matches childPosition; an
         * entry with no details or an unrecognised conftype leaves that tab unchanged.
         */
        private void parseConf(AnnounceFilterConf filterConf) {
            if (filterConf == null || filterConf.DetailConf == null || filterConf.DetailConf.size() <= 0) {
                return;
            }

            List<DetailConf> detailConfs = filterConf.DetailConf;
            List<String> listStr = new ArrayList<String>(detailConfs.size());
            List<String> listVal = new ArrayList<String>(detailConfs.size());
            for (DetailConf detail : detailConfs) {
                listVal.add(detail.selectId);
                listStr.add(detail.selectName);
            }
            if (filterConf.conftype.equals("announcetype")) {
                filterNames.put(0, listStr);
                filterValues.put(0, listVal);
            } else if (filterConf.conftype.equals("announcelevels")) {
                filterNames.put(1, listStr);
                filterValues.put(1, listVal);
            } else if (filterConf.conftype.equals("relativeprice")) {
                filterNames.put(2, listStr);
                filterValues.put(2, listVal);
            }
        }
    }

    /**
     * The 300 ms delay lets the page switch settle before the check; pageType is stored first
     * because refreshIfNeeded reads it.
     */
    public void setCurrentPage(int type) {

        this.pageType = type;

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshIfNeeded();
            }
        }, 300);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.hot_stock_notices, container, false);
            initViews();
        }
        return rootView;
    }

    /**
     * Becoming visible can trigger a refresh; becoming hidden makes refreshIfNeeded return without
     * sending.
     */
    public void setUserVisible(boolean visible) {
        userVisible = visible;

        refreshIfNeeded();
    }

    /**
     * Registered in onResume and removed in onPause; a reconnection only re-requests when the last
     * list request ended on the retry view.
     */
    NetworkChangeObserver.Listener networkListener = new NetworkChangeObserver.Listener() {

        @Override
        public void onConnected() {
            onNetworkChanged(true);
        }

        @Override
        public void onDisconnected() {
            onNetworkChanged(false);
        }

        private void onNetworkChanged(boolean connected) {
            if (connected && dataLoaded) {
                refreshIfNeeded();
            }
        }
    };

    /**
     * Uses the server's updatetime when a response object exists, otherwise the current time,
     * stores the formatted label under key for refreshPullLabel, and returns the time for the
     * action bar message.
     */
    private long updateLastUpdateTime(String key) {
        long updateTime = 0;
        if (announceResponse != null) {
            updateTime = announceResponse.updatetime;
        } else {
            updateTime = DateUtils.nowMillis();
        }
        PreferenceUtil.putString(key, "最后更新 " + DateUtils.format2(updateTime, DateUtils.shortDateTimeFormat));
        return updateTime;
    }

    /**
     * Assumes the parent fragment is a HotFragment; on failure the time argument is ignored and a
     * fixed failure string is shown.
     */
    private void showMarketUpdateResult(long time, boolean success) {
        HotFragment parent = (HotFragment) getParentFragment();
        final BdActionBar actionBar = parent.getActionBar();
        if (actionBar != null) {
            if (success) {
                actionBar.fadeOutSubTitle(DateUtils.formatWithPattern(time, getString(R.string.market_update_seccess)));
            } else {
                actionBar.fadeOutSubTitle(getActivity().getString(R.string.update_market_failed));
            }
        }
    }

    @Override
    public void onResponse(ResponseMessage<?> reponse) {
        // Reset on every response; the branches below set the theme colour again only when paging
        // has reached its end.
        pullToRefreshListView.getFooterLoadingLayout().setBackgroundColor(Color.TRANSPARENT);
        if (null != reponse) {
            if (reponse.hasError()) {
                // Error path: pull indicators are closed for either load type, and the action bar
                // shows a failure only for a refresh.
                switch (reponse.getTask().getCmd()) {
                    case 2003006:
                        AnnounceListTask<?> task = (AnnounceListTask<?>) reponse.getTask();
                        pullToRefreshListView.onPullDownRefreshComplete();
                        pullToRefreshListView.onPullUpRefreshComplete();
                        if (task.getLoadType() == 0) {// 刷新
                            showMarketUpdateResult(0L, false);
                        }
                        if (announceResponse != null && task.getLoadType() == 1) {
                            pullToRefreshListView.onLoadMoreFailed();
                        } else if (announceResponse != null && task.getLoadType() == 0) {
                        }
                        // With nothing loaded yet, or with a filter active, a failure shows the
                        // retry view and sets dataLoaded; otherwise the old list stays visible.
                        if (announceResponse == null || task.getParams().hasFilter()) {
                            dataLoaded = true;
                            loadingView.showRetry();
                        } else {
                            loadingView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (reponse.getTask().getCmd()) {
                    case 2003006:
                        dataLoaded = false;
                        AnnounceListTask<?> task = (AnnounceListTask<?>) reponse.getTask();
                        ConceptResponse data = (ConceptResponse) reponse;
                        // Replaced by every page, so after a load-more this holds only that page,
                        // not the whole list.
                        announceResponse = (AnnounceListInterface) data.getData();
                        final int sourceId = data.source;

                        // 非网络数据（缓存）
                        if (sourceId != 2) {
                            if (announceResponse != null && announceResponse.announceListInfo != null
                                    && announceResponse.announceListInfo.size() > 0) {
                                updateAnnounces(announceResponse.announceListInfo, true);
                                loadingView.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // Cached data returns above, so only network responses update the stored
                        // label and the pull header.
                        long time = updateLastUpdateTime("hotStockNoticeUpateTime");
                        pullToRefreshListView.onPullDownRefreshComplete();
                        // 更新顶部刷新提示
                        refreshPullLabel();

                        // Fewer than 10 groups is treated as the last page: 7 groups turn paging
                        // off and colour the footer, 10 groups leave it on.
                        if (task.getLoadType() == 0) {// 刷新
                            pullToRefreshListView.onPullDownRefreshComplete();
                            showMarketUpdateResult(time, true);
                            if (announceResponse != null && announceResponse.announceListInfo != null
                                    && announceResponse.announceListInfo.size() > 0) {
                                if (announceResponse.announceListInfo.size() < 10) {
                                    pullToRefreshListView.getFooterLoadingLayout()
                                            .setBackgroundColor(
                                                    getResources().getColor(ThemeColors.getBackgroundColorId()));
                                    pullToRefreshListView.setHasMoreData(false);
                                } else {
                                    pullToRefreshListView.setHasMoreData(true);
                                }
                                loadingView.setVisibility(View.GONE);
                                updateAnnounces(announceResponse.announceListInfo, true);
                            } else {
                                // An empty refresh shows a filter-specific message when a filter
                                // is set, else the loading view's default empty message.
                                if (task.getParams().hasFilter()) {
                                    loadingView.showEmptyMessage(FbApplication.getInstance().getString(R.string.hot_no_selected_notice));
                                } else {
                                    loadingView.showEmptyMessage(null);
                                }
                            }
                        } else {// 加载更多
                            // Load-more appends (forceUpdate false) using the same 10-group rule;
                            // an empty page just stops paging.
                            pullToRefreshListView.onPullUpRefreshComplete();
                            if (announceResponse != null && announceResponse.announceListInfo != null
                                    && announceResponse.announceListInfo.size() > 0) {
                                if (announceResponse.announceListInfo.size() < 10) {
                                    pullToRefreshListView.getFooterLoadingLayout()
                                            .setBackgroundColor(
                                                    getResources().getColor(ThemeColors.getBackgroundColorId()));
                                    pullToRefreshListView.setHasMoreData(false);
                                } else {
                                    pullToRefreshListView.setHasMoreData(true);
                                }
                                updateAnnounces(announceResponse.announceListInfo, false);
                                loadingView.setVisibility(View.GONE);
                            } else {
                                pullToRefreshListView.getFooterLoadingLayout()
                                        .setBackgroundColor(
                                                getResources().getColor(ThemeColors.getBackgroundColorId()));
                                pullToRefreshListView.setHasMoreData(false);
                            }
                        }
                        break;
                    case 2003007:
                        ConceptResponse confResponse = (ConceptResponse) reponse;
                        AllConfInterface allConf = (AllConfInterface) confResponse.getData();

                        // Replaces the tab options; the current selection and requestParams are
                        // left as they are.
                        filterHolder.parseAll(allConf);
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Compares by reference and returns the tab key, or -1 when the view is not one of the three
     * tabs.
     */
    private int indexOfTab(View tabView) {
        int index = -1;
        for (int key : tabViews.keySet()) {
            if (tabViews.get(key) == tabView) {
                index = key;
                break;
            }
        }

        return index;
    }

    /**
     * Only footer clicks matter: empty text or the no-more-data text do nothing, and the retry
     * text loads more when the network is up.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof RefreshFooterLayout) {
            String text = ((RefreshFooterLayout) v).getContentText();
            if (!TextUtils.isEmpty(text) && !text.equals(getActivity().getResources().getString(R.string.msg_no_more_data_2))) {
                if (text.equals(getActivity().getResources().getString(R.string.msg_retry))) {
                    if (NetUtil.isNetOk()) {
                        requestMore();
                    }
                }
            }
        }
    }

    /**
     * Picking the first option of a tab (the default list starts with the all entry) clears that
     * tab's selection and restores its original title; picking the current title changes nothing;
     * the popup closes in every case.
     */
    private void selectFilter(View view, String value) {
        int tabIndex = indexOfTab(view);

        if (tabIndex >= 0 && !expandTabView.getTitle(tabIndex).equals(value)) {
            if (value.equals(filterNames.get(tabIndex).get(0))) {
                ((FilterTabView) tabViews.get(tabIndex)).resetSelection();
                expandTabView.resetTitle(tabIndex);
            } else {
                expandTabView.setTitle(value, tabIndex);
            }
        }
        expandTabView.closePopup();
    }

    /**
     * forceUpdate clears first, so a refresh replaces the list while a load-more appends; every
     * group is then expanded, and onGroupClick keeps them that way.
     */
    private void updateAnnounces(List<AnnounceListInfo> infos, boolean forceUpdate) {
        if (forceUpdate) {
            this.announceInfos.clear();
        }
        this.announceInfos.addAll(infos);
        if (adapter == null) {
            adapter = new AnnounceGroupAdapter(getActivity(), this.announceInfos);
            pullToRefreshListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        for (int i = 0; i < this.announceInfos.size(); ++i) {
            pullToRefreshListView.getRefreshableView().expandGroup(i);
        }
    }

    /**
     * Refreshes when more than ten minutes passed since the last request, when nothing has loaded
     * yet, or after a failure set dataLoaded. Example: a refresh sent at minute 0 and a call at
     * minute 5 with data loaded and no error sends nothing.
     */
    final void refreshIfNeeded() {
        if (pageType != 2) {
            return;
        }
        if (userVisible) {
            if (System.currentTimeMillis() - lastUpdateTime > refreshInterval) {
                requestRefresh();
            } else if (announceResponse == null || dataLoaded) {
                requestRefresh();
            }
        }
    }

    /**
     * Puts type into the map only when industry is non-empty; initData passes "", so the first
     * request carries an empty map.
     */
    private void loadAnnounces(String industry) {

        RequestParamsMap params = new RequestParamsMap<>();

        if (!TextUtils.isEmpty(industry)) {
            params.put("type", industry);
        }

        sendRequest(params);
    }

    /**
     * The time is stamped before sending, so a failing request still delays the next automatic
     * refresh by the interval.
     */
    private void requestRefresh() {
        lastUpdateTime = System.currentTimeMillis();
        // A refresh starts from offset 0. updateAnnounces with forceUpdate
        // then replaces the whole list with the result.
        sendRequest(
                new AnnounceListTask.AnnounceListTaskBuilder().setLoadType(0)
                        .setOffset(0)
                        .setParams(requestParams)
                        .build());
    }

    /**
     * Offset is the current group count and lastTime is the last group's announceTime, both 0
     * without an adapter. Example: 20 groups loaded gives offset 20 and the 20th group's time.
     */
    private void requestMore() {
        sendRequest(
                new AnnounceListTask.AnnounceListTaskBuilder()
                        .setLoadType(1)
                        .setOffset(adapter == null ? 0 : adapter.getGroupCount())
                        .setLastTime(adapter == null ? 0L : ((AnnounceListInfo) adapter.getGroup(adapter.getGroupCount() - 1) == null ? 0L : ((AnnounceListInfo) adapter.getGroup(adapter.getGroupCount() - 1)).announceTime.longValue()))
                        .setParams(requestParams)
                        .build());
    }

    /**
     * The three FilterTabViews must exist before initTabs registers them and before
     * initTabListeners attaches to them.
     */
    private void initViews() {
        expandTabView = (ExpandTabView) rootView.findViewById(R.id.hotStockNoticeExpandTabView);
        typeTabView = new FilterTabView(getActivity());
        levelTabView = new FilterTabView(getActivity());
        priceTabView = new FilterTabView(getActivity());

        pullToRefreshListView = (PullToRefreshPinnedExpandableListView) rootView.findViewById(R.id.hotStockNoticeListView);

        loadingView = (FbLoadingView) rootView.findViewById(R.id.hotStockNoticeViewLoading);

        pullToRefreshListView.getRefreshableView().setOnHeaderUpdateListener(this);
        pullToRefreshListView.getRefreshableView().setOnChildClickListener(this);
        pullToRefreshListView.getRefreshableView().setCustomOnGroupClickListener(this);

        // No group arrow and no dividers; the pinned header supplies the group title instead.
        pullToRefreshListView.getRefreshableView().setGroupIndicator(null);
        pullToRefreshListView.getRefreshableView().setDividerHeight(0);
        pullToRefreshListView.setOnRefreshListener(this);
        // Reaching the bottom calls onPullUpToRefresh, which loads the next page.
        pullToRefreshListView.setScrollLoadEnabled(true);

        // The retry button on the loading view leads to onRetry.
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        initTabs();
        initTabListeners();
    }

    /**
     * Titles and views use the same keys 0 to 2 so ExpandTabView can pair each title with its
     * dropdown.
     */
    private void initTabs() {
        Map<Integer, String> tabTitles = new LinkedHashMap<Integer, String>();
        tabTitles.put(0, FbApplication.getInstance().getResources().getString(R.string.hot_stock_notice_expand_type));
        tabTitles.put(1, FbApplication.getInstance().getResources().getString(R.string.hot_stock_notice_expand_recommend));
        tabTitles.put(2, FbApplication.getInstance().getResources().getString(R.string.hot_stock_notice_expand_history));

        tabViews.put(0, typeTabView);
        tabViews.put(1, levelTabView);
        tabViews.put(2, priceTabView);

        expandTabView.setTabs(tabTitles, tabViews);
    }

    /**
     * Skips quietly when nothing has been set yet, and pushes only tabs that have both a names and
     * a values list.
     */
    private void applyFilters() {
        if (filterNames == null || filterNames.isEmpty()
                || filterValues == null || filterValues.isEmpty()) {
            return;
        }

        if (filterValues.get(0) != null && filterNames.get(0) != null) {
            typeTabView.setData(getActivity(), filterNames.get(0), filterValues.get(0));
        }
        if (filterValues.get(1) != null && filterNames.get(1) != null) {
            levelTabView.setData(getActivity(), filterNames.get(1), filterValues.get(1));
        }
        if (filterValues.get(2) != null && filterNames.get(2) != null) {
            priceTabView.setData(getActivity(), filterNames.get(2), filterValues.get(2));
        }
    }

    /**
     * 下拉框中选项的点击监听
     */
    private void initTabListeners() {
        // Shared by all three tabs; the tab is found by identity, the chosen id is read from
        // filterValues at childPosition, stored in requestParams, and a refresh from offset 0
        // follows.
        FilterTabView.OnFilterSelectListener onFilterSelectListener = new FilterTabView.OnFilterSelectListener() {

            @Override
            public void onSelect(FilterTabView tabView, String choice, int childPosition) {
                selectFilter(tabView, choice);

                int tabIndex = indexOfTab(tabView);
                if (tabIndex < 0) {
                    return;
                }
                String value = filterValues.get(tabIndex).get(childPosition);
                if (tabIndex == 0) {
                    requestParams.setAnnounceType(value);
                } else if (tabIndex == 1) {
                    requestParams.setAnnounceLevel(value);
                } else if (tabIndex == 2) {
                    requestParams.setRelativePrice(value);
                }

                requestRefresh();
            }
        };

        typeTabView.setOnSelectListener(onFilterSelectListener);
        levelTabView.setOnSelectListener(onFilterSelectListener);
        priceTabView.setOnSelectListener(onFilterSelectListener);
    }

    /**
     * Passes the ids of every announcement in the tapped group plus childPosition, so the detail
     * screen opens on the tapped item and can move to its siblings; returns false.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        if (announceInfos.size() > 0) {
            ArrayList<String> annIds = new ArrayList<String>();

            for (AnnounceList announceList : announceInfos.get(groupPosition).announceList) {
                annIds.add(announceList.annid);
            }
            HotStockNoticeDetailActivity.start(getActivity(), annIds, childPosition);
            LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Notice_Detail", "A_Smart_Notice_Detail");
        }
        return false;
    }

    /**
     * Consumes group clicks so the groups expanded in updateAnnounces never collapse.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        return true;
    }

    /**
     * One view is inflated and reused for every pinned header; the layout params let the list
     * measure it at full width.
     */
    @Override
    public View getHeaderView() {
        if (pinnedGroupView == null) {
            pinnedGroupView = (ViewGroup) View.inflate(getActivity(), R.layout.hot_stock_notice_group_pinned_item, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            pinnedGroupView.setLayoutParams(lp);
        }
        return pinnedGroupView;
    }

    /**
     * Positions outside announceInfos are ignored, which covers callbacks that come before data
     * arrives or after a shorter refresh.
     */
    @Override
    public void updateHeader(View header, int groupPosition) {
        if (groupPosition < 0 || groupPosition >= announceInfos.size()) {
            return;
        }

        AnnounceListInfo group = announceInfos.get(groupPosition);

        TextView tv = (TextView) header.findViewById(R.id.hotStockNoticePinnedGroupTitle);
        tv.setText(StockDetailsFormatter.formatDate(group.announceTime.toString()));
    }

    /**
     * 刷新顶部刷新提示
     */
    private void refreshPullLabel() {
        // Reads the label stored by updateLastUpdateTime; both must use the same preference key.
        pullToRefreshListView.setLastUpdatedLabel(PreferenceUtil.getString("hotStockNoticeUpateTime"));
    }

    /**
     * A pull up loads the next page from the current group count.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedExpandableListView> event) {
        refreshPullLabel();
        requestMore();
    }

    /**
     * A pull down refreshes from offset 0 and replaces the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedExpandableListView> event) {
        refreshPullLabel();
        requestRefresh();
    }

    /**
     * When offline, a retry animation plays and the refresh is sent only if the network is up when
     * the animation ends.
     */
    @Override
    public void onRetry() {
        if (NetUtil.isNetOk()) {
            requestRefresh();
        } else {
            loadingView.setOnClickRetryAnimationListener(
                    new FbLoadingView.RetryAnimationListener() {

                        @Override
                        public void onRetryAnimationEnd() {
                            if (NetUtil.isNetOk()) {
                                requestRefresh();
                            }
                        }
                    });
            loadingView.showRetryWithAnimation();
        }
    }

    /**
     * Built-in filter options are applied before the first request.
     */
    @Override
    public void initData() {
        filterHolder.resetFilters();

        loadAnnounces("");
    }

    /**
     * Paired with onResume so the network listener only fires while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        NetworkChangeObserver.removeListener(networkListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        NetworkChangeObserver.addListener(networkListener);
    }
}
