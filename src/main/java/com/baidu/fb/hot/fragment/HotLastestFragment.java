/*
 * Shows a pull-to-refresh list of concept items inside a parent HotFragment and keeps it filled
 * from network requests sent with addTask. initViews runs once, from createContentView. It shows
 * the loading view and sends the first request. Replies come back through onDataReceived and
 * onDataError into handleDataResponse. That method replaces the concepts list, refreshes the
 * adapter, saves the "last updated" label in PreferenceStore and starts polling. Later requests go
 * out from pull-down or setVisibleToUser only while loadState is 0 and visibleToUser is true. The
 * network listener is registered from onResume until onPause.
 */
package com.baidu.fb.hot.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.TaskRequest;
import com.baidu.fb.adp.framework.message.TaskResponse;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.PreferenceStore;
import com.baidu.fb.common.widget.refreshbase.IPullToRefresh;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.hot.ConceptDataConverter;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.adapter.ConceptListAdapter;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.request.ConceptRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.PrefsUtil;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.ConceptBriefInterface;

import java.util.ArrayList;

public class HotLastestFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private ViewGroup rootView;
    private ConceptListAdapter adapter;
    private ArrayList<ConceptData> concepts;
    private FbLoadingView loadingView;
    /**
     * Refreshes are allowed only while this is 0; callers change it through setLoadState.
     */
    private int loadState = 0;
    /**
     * Set through setVisibleToUser; together with loadState it decides whether refreshOnVisible
     * sends a request.
     */
    private boolean visibleToUser = false;
    /**
     * Bound to the thread that builds the fragment; setLoadState uses it to run onLoadEnd 300 ms
     * later.
     */
    private Handler handler = new Handler();

    /**
     * On reconnect this clears the retry-animation listener that onRetry installs while offline.
     * After that, the retry view is no longer shown again at the end of each animation.
     */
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
     * 计算最后更新时间并保存刷新标签
     */
    private long loadLastUpdateTime(String refrensLabl) {
        // Takes the update time of the first concept if any are loaded, otherwise the current
        // time. It saves the formatted label under the given key, which updateLastUpdatedLabel
        // later reads back as "latestUpdataTime".
        long time = 0;

        if (concepts != null && concepts.size() > 0) {
            time = concepts.get(0).getUpdateTime();
        } else {
            time = DateUtils.nowMillis();
        }
        PreferenceStore.putString(refrensLabl, "最后更新 " + DateUtils.format2(time, DateUtils.shortDateTimeFormat));
        return time;
    }

    /**
     * 在标题栏提示更新结果
     */
    private void showUpdateMessage(long time, boolean success) {
        // The parent fragment must be a HotFragment or this cast throws; the subtitle is skipped
        // when the action bar is null.
        BdActionBar actionBar = ((HotFragment)getParentFragment()).getActionBar();
        if (actionBar != null) {
            if (success) {
                // On success the time is formatted with the pattern stored in the
                // market_update_seccess string resource.
                actionBar.fadeOutSubTitle(DateUtils.formatWithPattern(time, getString(R.string.market_update_seccess)));
            } else {
                actionBar.fadeOutSubTitle(getActivity().getString(R.string.update_market_failed));
            }
        }

    }

    /**
     * 跳转到详情
     *
     */
    private void openConceptDetail(ArrayList<ConceptData> concepteDatas, int position) {
        HotDetailActivity.start(getActivity(), concepteDatas, position);
    }

    /**
     * 创建最近观察请求数据
     */
    private TaskRequest<?> createLatestRequest(boolean isPull) {
        ConceptRequest<?> conceptRequest = new ConceptRequest<Object>();
        // The count is the current list size, so it is 0 before the first load or after a null
        // list.
        conceptRequest.setCount(concepts == null ? 0 : concepts.size());
        // The pull flag travels with the request, and handleDataResponse reads it back to skip the
        // title-bar message for polled results.
        conceptRequest.setPull(isPull);
        return conceptRequest;
    }

    /**
     * 处理数据的回调
     *
     * @param response
     */
    private void handleDataResponse(TaskResponse<?> response) {
        if (response != null) {
            if (response.hasError()) {
                showUpdateMessage(0, false);
                // A failure is recorded through PrefsUtil only when a list (even an empty one) was
                // loaded before.
                if (concepts != null) {
                    PrefsUtil.onRequestFailed(FbApplication.getInstance(), false);
                }
                listView.onRefreshComplete();
                // The retry view appears only when there is nothing to show; otherwise the old
                // list stays and the loading view is hidden.
                if (concepts == null || concepts.size() <= 0) {
                    loadingView.showRetry();
                } else {
                    loadingView.setVisibility(View.GONE);
                }
                return;
            }

            // Only command 2001601 is handled; replies for other commands reach default and are
            // ignored.
            switch (response.getRequest().getCmd()) {
                case 2001601: {
                    ConceptRequest<?> requset = (ConceptRequest) response.getRequest();
                    ContentRequest<?> conceptResponse = (ContentRequest<?>) response;
                    // Type 2 replies stop the refresh spinner and store a new label. For example,
                    // a polled request (isPull true) updates the label silently, while an initial
                    // or pull-down request also shows the time in the subtitle.
                    if (conceptResponse.getData() != null && conceptResponse.type == 2) {
                        long lastCaseTime = loadLastUpdateTime("latestUpdataTime");
                        if (!requset.isPull()) {
                            showUpdateMessage(lastCaseTime, true);
                        }
                        listView.onRefreshComplete();
                        updateLastUpdatedLabel();

                    }

                    // The whole list is replaced by the converted data; non-brief or null data
                    // shows the empty message instead.
                    if (conceptResponse.getData() != null && conceptResponse.getData() instanceof ConceptBriefInterface) {
                        ConceptBriefInterface brief = (ConceptBriefInterface) conceptResponse.getData();
                        concepts = ConceptDataConverter.convert(brief);
                        refreshAdapter();
                        if (concepts.size() > 0) {
                            loadingView.setVisibility(View.GONE);
                        } else {
                            loadingView.showEmptyMessage(null);
                        }
                    } else {
                        loadingView.showEmptyMessage(null);
                    }

                    // Polling restarts with a pull request for every reply type except 1, so a
                    // type 1 reply ends the polling chain here.
                    if (conceptResponse.type != 1) {
                        PollingManager.getInstance().startPolling(createLatestRequest(true), this);
                    }

                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * 更新下拉刷新的时间标签
     */
    final void updateLastUpdatedLabel() {
        // Reads the label that loadLastUpdateTime saved.
        listView.setLastUpdatedLabel(PreferenceStore.getString("latestUpdataTime"));
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // 下拉更新
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.hotLastestListView);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> event) {
                // The label is refreshed before the gate check, so it updates even when
                // refreshOnVisible sends nothing.
                updateLastUpdatedLabel();
                refreshOnVisible();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> event) {

            }
        });

        // The footer is attached here, before refreshAdapter first sets the adapter.
        addListFooter();
        // 加载状态提示
        loadingView = (FbLoadingView) rootView.findViewById(R.id.hotLastestViewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        // This first request is not gated by loadState or visibleToUser.
        addTask(createLatestRequest(false));
    }


    /**
     * 刷新adapter
     */
    private void refreshAdapter() {
        // The first data creates and attaches the adapter; later replies pass the new list through
        // setData.
        if (adapter == null) {
            adapter = new ConceptListAdapter(getActivity(), this, concepts);
            listView.getRefreshableView().setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(concepts);
        }
    }

    /**
     * 添加列表底部视图
     */
    private void addListFooter() {
        View footer = View.inflate(getActivity(), R.layout.hot_lastest_footer, null);
        // Setting a listener makes the footer clickable, so it takes taps itself; the listener
        // does nothing.
        footer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        listView.getRefreshableView().addFooterView(footer);
    }

    /**
     * 可见刷新
     */
    final void refreshOnVisible() {
        if (loadState == 0 && visibleToUser) {
            if (adapter != null) {
                // Existing rows are redrawn before the new request is sent.
                adapter.notifyDataSetChanged();
            }
            addTask(createLatestRequest(false));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The cached view is returned without running initViews again, which avoids a second
        // footer and a duplicate initial request.
        if (rootView != null) {
            return rootView;
        }
        rootView = (ViewGroup) inflater.inflate(
                R.layout.hot_lastest_theme, container, false);
        initViews();
        return rootView;
    }

    @Override
    public int getPageType() {
        return 1537;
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

    @Override
    public void onDataReceived(TaskResponse<?> response) {
        super.onDataReceived(response);
        // Replies for command 2001604 stop after the base class has seen them.
        if (response.getRequest().getCmd() == 2001604) {
            return;
        }
        handleDataResponse(response);
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        refreshOnVisible();
    }

    public boolean isReadyToRefresh() {
        return loadState == 0 && visibleToUser;
    }

    @Override
    public void onDataError(TaskResponse<?> response) {
        // Unlike onDataReceived, errors do not go to the superclass first.
        if (response.getRequest().getCmd() == 2001604) {
            return;
        }
        handleDataResponse(response);
    }

    public void onLoadEnd() {
    }

    @Override
    public void onRetry() {
        // While offline, the retry view is shown again after each retry animation, until the
        // network listener clears this listener. While online, the list is requested again.
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new FbLoadingView.RetryAnimationListener() {
                @Override
                public void onRetryAnimationEnd() {
                    loadingView.showRetry();
                }
            });
            loadingView.showRetry();
        } else {
            addTask(createLatestRequest(false));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition,
                            long id) {
        // The index must fall inside the list, so taps past the last concept (such as the footer
        // position) are ignored. For example, with 5 concepts, position 5 opens nothing.
        if (concepts != null && itemPosition < concepts.size()) {
            openConceptDetail(concepts, itemPosition);

            // The tap is logged only when a detail page was opened.
            LogUtil.recordUserTapEvent(getActivity(), "A_Hot_H_card",
                    "A_Hot_H_card");
        }
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause and added after super.onResume, so it is
        // active only while the fragment is resumed.
        NetworkChangeObserver.removeListener(networkListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
    }
}
