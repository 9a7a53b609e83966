/*
 * Shows hot-search stocks in groups, in a pull-to-refresh pinned expandable list inside a parent
 * HotFragment. initViews only wires the list and shows the loading view. Requests go out from
 * refreshOnVisible (loadState 1 and visible), from pull-down or from retry. handleDataResponse
 * handles command 2003005 (search) and command 2003015 (poll). Both store the payload in
 * searchStocks, rebuild groups through loadSticks and restart polling with a poll request. A
 * single pinned header view is shared by all groups and refilled in updateHeader for the group at
 * the top.
 */
package com.baidu.fb.hot.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.TaskRequest;
import com.baidu.fb.adp.framework.message.TaskResponse;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.PreferenceStore;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.IPullToRefresh;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.hot.HotSearchStockConverter;
import com.baidu.fb.hot.adapter.HotSearchStockAdapter;
import com.baidu.fb.hot.data.StockGroup;
import com.baidu.fb.hot.request.HotSearchStockRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.StockDetailsFormatter;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.PrefsUtil;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.HotSearchStocksInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜股票模块
 */
public class HotSearchStockNewFragment extends BaseFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PinnedExpandableListView.HeaderUpdateListener,
        IPullToRefresh.OnRefreshListener<PinnedExpandableListView> {

    private ViewGroup rootView;
    private PullToRefreshPinnedExpandableListView listView;
    private HotSearchStockAdapter adapter;
    private View pinnedGroupView;
    private FbLoadingView loadingView;
    /**
     * Latest payload, null until a reply carries one. It decides between retry and hiding the
     * loading view on errors, and getLastUpdateTime reads it.
     */
    private HotSearchStocksInterface searchStocks;
    /**
     * The same list instance is cleared and refilled on every load rather than replaced;
     * updateHeader indexes into it.
     */
    private List<StockGroup> groups = new ArrayList<StockGroup>();
    /**
     * Refreshes are allowed only while this is 1, a different value from the one the concept-list
     * fragment uses.
     */
    private int loadState = 0;
    private boolean visibleToUser = false;
    private Handler handler = new Handler();

    NetworkChangeObserver.Listener networkListener = new NetworkChangeObserver.Listener() {

        @Override
        public void onConnected() {
            onNetworkChange(true);
        }

        @Override
        public void onDisconnected() {
            onNetworkChange(false);
        }

        private void onNetworkChange(boolean isConnected) {
            if (loadingView != null && isConnected) {
                loadingView.setOnClickRetryAnimationListener(null);
            }
        }
    };

    /**
     * 在标题栏提示更新结果
     */
    private void showUpdateMessage(long time, boolean success) {
        // The parent fragment must be a HotFragment or this cast throws.
        BdActionBar actionBar = ((HotFragment) getParentFragment()).getActionBar();
        if (actionBar != null) {
            if (success) {
                actionBar.fadeOutSubTitle(DateUtils.formatWithPattern(time, getString(R.string.market_update_seccess)));
            } else {
                actionBar.fadeOutSubTitle(getActivity().getString(R.string.update_market_failed));
            }
        }
    }

    /**
     * load股票
     */
    private void loadSticks(HotSearchStocksInterface stocks) {
        // A null payload leaves groups and the adapter unchanged.
        if (stocks == null) {
            return;
        }
        groups.clear();
        groups.addAll(HotSearchStockConverter.convert(stocks));

        // The first load creates and attaches the adapter; later loads only notify it after groups
        // is refilled.
        if (adapter == null) {
            adapter = new HotSearchStockAdapter(getActivity(), groups);
            listView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Every group is expanded after each load, so each group's children are shown.
        for (int i = 0; i < groups.size(); ++i) {
            listView.getRefreshableView().expandGroup(i);
        }
    }

    /**
     * 处理数据的回调
     *
     * @param response
     */
    private void handleDataResponse(TaskResponse<?> response) {
        if (response != null) {
            if (response.hasError()) {
                // 下拉更新控件状态停止
                listView.onRefreshComplete();
                showUpdateMessage(0, false);
                // A failure is recorded through PrefsUtil only when a payload had been loaded
                // before.
                if (searchStocks != null) {
                    PrefsUtil.onRequestFailed(FbApplication.getInstance(), false);
                }

                // The retry view appears only when no payload exists; otherwise the old list stays
                // visible.
                if (searchStocks == null) {
                    loadingView.showRetry();
                } else {
                    loadingView.setVisibility(View.GONE);
                }
                return;
            }

            switch (response.getRequest().getCmd()) {
                case 2003005: {
                    ContentRequest<?> conceptResponse = (ContentRequest<?>) response;
                    // Unlike the concept-list fragment, a type 2 reply always shows the success
                    // subtitle here, with no pull flag check.
                    if (conceptResponse.type == 2) {
                        // This runs before searchStocks is set below, so the label uses the
                        // previous payload's updatetime. On the very first reply that is null, so
                        // the current time is used.
                        long lastCaseTime = getLastUpdateTime();
                        showUpdateMessage(lastCaseTime, true);
                        // 下拉更新控件状态停止
                        listView.onRefreshComplete();
                        updateLastUpdatedLabel();
                    }

                    HotSearchStocksInterface stocks = (HotSearchStocksInterface) conceptResponse.getData();
                    // Set even when the reply data is null, which makes a later error show the
                    // retry view.
                    searchStocks = stocks;
                    if (stocks != null) {
                        loadingView.setVisibility(View.GONE);
                        loadSticks(searchStocks);
                        // Each loaded reply restarts polling with a fresh 2003015 request sized to
                        // the current group count.
                        PollingManager.getInstance().startPolling(createPollRequest(), this);

                    } else {
                        loadingView.showEmptyMessage(null);
                    }
                    break;
                }
                // Poll replies reload the list silently: no subtitle, label or spinner change.
                case 2003015: {
                    ContentRequest<?> conceptResponse = (ContentRequest<?>) response;
                    HotSearchStocksInterface stocks = (HotSearchStocksInterface) conceptResponse.getData();
                    searchStocks = stocks;
                    if (stocks != null) {
                        loadingView.setVisibility(View.GONE);
                        loadSticks(searchStocks);
                        PollingManager.getInstance().startPolling(createPollRequest(), this);

                    } else {
                        loadingView.showEmptyMessage(null);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // 下拉更新
        listView = (PullToRefreshPinnedExpandableListView) rootView.findViewById(R.id.hotSearchStockListView);
        listView.getRefreshableView().setOnHeaderUpdateListener(this);
        listView.getRefreshableView().setOnChildClickListener(this);
        // Group clicks go through the list's custom group-click hook to onGroupClick.
        listView.getRefreshableView().setCustomOnGroupClickListener(this);
        listView.getRefreshableView().setGroupIndicator(null);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setOnRefreshListener(this);
        // Pull-up loading is turned off; only pull-down refresh is used.
        listView.setPullLoadEnabled(false);

        // 加载状态提示
        loadingView = (FbLoadingView) rootView.findViewById(R.id.hotSearchStockViewLoading);
        loadingView.setOnClickRetryListener(this);
        // No request is sent here; the first load waits for refreshOnVisible or onRetry.
        loadingView.showLoading();
    }

    /**
     * 创建热搜请求
     */
    private TaskRequest<?> createSearchRequest() {
        HotSearchStockRequest<?> searchStockRequest = new HotSearchStockRequest<Object>(2003005);
        // The count is the number of groups shown, or 0 before the adapter exists.
        searchStockRequest.setCount(adapter == null ? 0 : adapter.getGroupCount());
        return searchStockRequest;
    }

    /**
     * 轮训刷新请求
     */
    private TaskRequest<?> createPollRequest() {
        HotSearchStockRequest<?> searchStockRequest = new HotSearchStockRequest<Object>(2003015);
        searchStockRequest.setCount(adapter == null ? 0 : adapter.getGroupCount());
        return searchStockRequest;
    }

    /**
     * 更新下拉刷新的时间标签
     */
    private void updateLastUpdatedLabel() {
        // Reads the label that getLastUpdateTime saved under this key.
        listView.setLastUpdatedLabel(PreferenceStore.getString("hotSearchStockUpdataTime"));
    }

    /**
     * 加载最后更新的时间
     */
    private long getLastUpdateTime() {
        // Uses the stored payload's updatetime, or the current time when none is loaded, and saves
        // the formatted label.
        long time = 0;
        if (searchStocks != null) {
            time = searchStocks.updatetime;
        } else {
            time = DateUtils.nowMillis();
        }
        PreferenceStore.putString("hotSearchStockUpdataTime", "最后更新 " + DateUtils.format2(time, DateUtils.shortDateTimeFormat));
        return time;
    }

    final void refreshOnVisible() {
        // Requests are sent only when loadState is 1 and the fragment has been marked visible.
        if (loadState == 1 && visibleToUser) {
            addTask(createSearchRequest());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The cached view is returned so initViews and the listener wiring run only once.
        if (rootView != null) {
            return rootView;
        }
        rootView = (ViewGroup) inflater.inflate(
                R.layout.hot_search_stock_new, container, false);
        initViews();
        return rootView;
    }

    @Override
    public int getPageType() {
        return 1540;
    }

    /**
     * Stores the state and calls onLoadEnd 300 ms later on the handler's thread; onLoadEnd is
     * empty here.
     */
    public void setLoadState(int state) {
        this.loadState = state;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoadEnd();
            }
        }, 300);
    }

    public void onLoadEnd() {
    }

    @Override
    public View getHeaderView() {
        if (pinnedGroupView == null) {
            // One pinned header view is inflated lazily and reused for every group;
            // updateHeader fills it in.
            pinnedGroupView = (ViewGroup) View.inflate(getActivity(),
                    R.layout.hot_search_stock_pinned_group, null);
            pinnedGroupView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return pinnedGroupView;
    }

    @Override
    public void updateHeader(View v, int groupPosition) {
        // Positions outside the current groups leave the header unchanged.
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return;
        }
        StockGroup group = groups.get(groupPosition);
        TextView tvDate = (TextView) v.findViewById(R.id.hotSearchStockPinnedGroupDate);
        TextView tvName = (TextView) v.findViewById(R.id.hotSearchStockPinnedGroupName);
        tvName.setText(group.name);
        // The group date is passed to the formatter as its string form.
        tvDate.setText(StockDetailsFormatter.formatDate(group.date.toString()));
    }

    @Override
    public void onDataReceived(TaskResponse<?> response) {
        super.onDataReceived(response);
        // Every command goes to handleDataResponse here, after the base class has seen it.
        handleDataResponse(response);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<PinnedExpandableListView> event) {
        // The label is refreshed before the gate check, so it updates even when no request is
        // sent.
        updateLastUpdatedLabel();
        refreshOnVisible();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<PinnedExpandableListView> event) {

    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        refreshOnVisible();
    }

    public boolean isReadyToRefresh() {
        return loadState == 1 && visibleToUser;
    }

    @Override
    public void onDataError(TaskResponse<?> response) {
        // Errors skip the superclass and go straight to the shared handler.
        handleDataResponse(response);
    }

    @Override
    public void onRetry() {
        // While offline, the retry view is shown again after each retry animation, until the
        // network listener clears this listener. While online, the search request is sent again.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new FbLoadingView.RetryAnimationListener() {
                @Override
                public void onRetryAnimationEnd() {
                    loadingView.showRetry();
                }
            });
            loadingView.showRetry();
        } else {
            addTask(createSearchRequest());
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Child clicks are reported as handled and do nothing.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Group clicks are reported as handled and do nothing.
        return true;
    }

    @Override
    public void onPause() {
        // The listener is active only between onResume and onPause.
        NetworkChangeObserver.removeListener(networkListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
    }
}
