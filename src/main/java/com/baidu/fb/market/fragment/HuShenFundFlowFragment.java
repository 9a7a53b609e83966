/*
 * Shows the fund flow detail page: an index grid above an expandable list of ranked groups, with
 * pull-to-refresh, polling and reloads on network changes. initViews queues a MainRankRequest. A
 * reply with message 2001723 binds its data and calls startRequest, which queues a
 * FundsShszRequest or posts a delayed runnable when offline. A reply with message 2001722 binds
 * its data and starts polling with a new FundsShszRequest. Polled results arrive through
 * onPollingResult, which flags them so no status toast is shown. onResume and the network listener
 * call startRequest again, and stopRefreshing restores the views after any error.
 */
package com.baidu.fb.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.market.data.FullData;
import com.baidu.fb.market.data.ResultBase;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.market.fragment.ui.FundFlowListAdapter;
import com.baidu.fb.market.fragment.ui.HeaderWidget;
import com.baidu.fb.market.fragment.ui.IndexGridFourView;
import com.baidu.fb.market.fragment.ui.RankAdapter;
import com.baidu.fb.market.request.FundsShszRequest;
import com.baidu.fb.market.request.MainRankRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.widget.RefreshView;
import com.baidu.fb.widget.ToastTextView;

/**
 * 沪深资金流向详情页
 */
public class HuShenFundFlowFragment extends BaseFragment implements PinnedExpandableListView.HeaderUpdateListener {
    private FbLoadingView loadingView;
    private PinnedExpandableListView expandableListView;
    private PullToRefreshPinnedExpandableListView pullListView;
    private ImageView backButton;
    private ImageView searchButton;
    private RefreshView refreshView;
    private ToastTextView subTitleView;
    /**
     * The four-cell index grid is created in onCreate and added once as a list header by
     * bindFundFlowData.
     */
    private HeaderWidget headerPanel;
    private View rootView;
    /**
     * Stays null until the first non-empty bind creates a FundFlowListAdapter; updateHeader checks
     * for that null.
     */
    protected RankAdapter groupAdapter;
    /**
     * Index of the group whose pinned header was bound last.
     */
    protected int lastExpandedGroup = -1;
    /**
     * Stays true until the first onResume, so that resume skips startRequest; every later resume
     * calls it.
     */
    private boolean skipResumeRefresh = true;
    private NetworkStateListener networkListener;
    /**
     * Set by onPollingResult and cleared by startRequest. While it is true, handleResult and
     * stopRefreshing show no subtitle toast.
     */
    private boolean refreshedByPull = false;

    private void bindFundFlowData(FullData fullData) {
        // Null or empty data leaves every view as it was.
        if (fullData == null || fullData.isEmpty()) {
            return;
        }
        loadingView.setDisabled(true);
        headerPanel.setDatas(fullData.stocks);
        // The first bind adds the grid as a header before setAdapter and expands every group;
        // later binds only swap the groups in and notify.
        if (groupAdapter == null) {
            expandableListView.addHeaderView(headerPanel);
            groupAdapter = new FundFlowListAdapter(getActivity(), fullData.groups);
            expandableListView.setAdapter(groupAdapter);
            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        } else {
            groupAdapter.setGroups(fullData.groups);
            groupAdapter.notifyDataSetChanged();
        }
        // The label is set from the stored value before this data's time is saved, so it shows the
        // time stored by the previous bind, or "" if none was stored.
        if (pullListView != null) {
            pullListView.setLastUpdatedLabel(LoginHelper.getConfigString("hushenFundsFlow", ""));
        }
        LoginHelper.putConfigString("hushenFundsFlow",
                DateUtils.formatWithPattern(fullData.updateTime,
                        FbApplication.getInstance().getString(R.string.market_last_update)));
    }

    final void startRequest() {
        // Progress is shown and the polling flag is cleared, so this request's outcome gets a
        // toast.
        refreshView.showProgress();
        refreshedByPull = false;
        // With no usable network, HuShenFundFlowRefreshRunnable is posted on the list view after
        // 1000 ms instead of queueing the request.
        if (NetUtil.isNetOk()) {
            addTask(new FundsShszRequest());
        } else {
            pullListView.postDelayed(new HuShenFundFlowRefreshRunnable(this), 1000L);
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // The base handler runs first for every response.
        super.handleResult(response);
        // A null response or any error goes to stopRefreshing, whatever its message id.
        if (response == null || response.isError()) {
            stopRefreshing();
        } else {
            ContentRequest<?> contentResponse = (ContentRequest<?>) response;
            if (2001722 == response.getMessageId()) {
                refreshView.showImage();
                pullListView.onRefreshComplete();
                // Example: a polled reply has refreshedByPull set, so it shows no toast. A reply
                // that follows startRequest shows the formatted update time, or an empty toast
                // when the payload is null.
                if (!refreshedByPull) {
                    subTitleView.showToast(((ResultBase) contentResponse.getData()) == null ? ""
                            : DateUtils.formatWithPattern(
                                    ((ResultBase) contentResponse.getData()).updateTime,
                                    FbApplication.getInstance().getString(R.string.market_update_seccess)));
                }

                // Null or empty data shows the no-data message and starts no polling. Otherwise
                // the data is bound and polling begins with this fragment as the callback.
                if (contentResponse.getData() == null || ((FullData) contentResponse.getData()).isEmpty()) {
                    loadingView.showEmptyMessage(FbApplication.getInstance().getString(R.string.msg_no_data));
                } else {
                    bindFundFlowData((FullData) contentResponse.getData());
                    PollingManager.getInstance().startPolling(new FundsShszRequest(), this);
                }
            } else if (2001723 == response.getMessageId()) {
                // The data is bound, and skipped when it is null or empty; a fund flow request is
                // issued right after.
                bindFundFlowData((FullData) contentResponse.getData());
                startRequest();
            }
        }
    }

    final void stopRefreshing() {
        // The error path restores the refresh icon, closes the pull refresh and shows retry. The
        // toast is skipped for polled results.
        refreshView.showImage();
        pullListView.onRefreshComplete();
        loadingView.showRetry();
        if (!refreshedByPull) {
            subTitleView.showToast(FbApplication.getInstance().getString(R.string.update_market_failed));
        }
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = View.inflate(getActivity(), R.layout.fragment_hushen_fund_flow, null);
        backButton = (ImageView) rootView.findViewById(R.id.backImage);
        searchButton = (ImageView) rootView.findViewById(R.id.searchImage);
        refreshView = (RefreshView) rootView.findViewById(R.id.refreshView);
        subTitleView = (ToastTextView) rootView.findViewById(R.id.subTitle);

        backButton.setOnClickListener(new HuShenFundFlowBackClickListener(this));
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new HuShenFundFlowSearchClickListener(this));

        refreshView.setOnClickListener(new HuShenFundFlowRetryClickListener(this));

        // pullListView must be looked up before expandableListView, which is its refreshable view.
        pullListView = (PullToRefreshPinnedExpandableListView) rootView.findViewById(R.id.pullExpandableListView);
        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);

        expandableListView = (PinnedExpandableListView) pullListView.getRefreshableView();
        // There is no built-in group indicator and no divider; updateHeader draws the arrow on the
        // pinned header.
        expandableListView.setGroupIndicator(null);
        expandableListView.setDividerHeight(0);
        // This fragment supplies the pinned header through getHeaderView and updateHeader.
        expandableListView.setOnHeaderUpdateListener(this);
        pullListView.setOnRefreshListener(new HuShenFundFlowRefreshListener(this));

        loadingView.setOnClickRetryListener(new HuShenFundFlowLoadingListener(this));

        expandableListView.setOnGroupClickListener(new HuShenFundFlowGroupClickListener(this));

        return rootView;
    }

    @Override
    public final int getPollingInterval() {
        // Fixed interval handed to the polling side.
        return 1797;
    }

    @Override
    public final void onRefreshed() {
        // Switches the refresh icon to its progress state.
        refreshView.showProgress();
    }

    @Override
    public final void onPollingResult(ResponseMessage<?> response) {
        // Marks the result as polled before passing it to handleResult, which suppresses the
        // toasts; startRequest clears the mark again.
        refreshedByPull = true;
        handleResult(response);
    }

    @Override
    public final void updateHeader(View groupView, int groupIndex) {
        // Does nothing until the adapter exists, or when the index is negative.
        if (groupAdapter == null || groupIndex < 0) {
            return;
        }

        RankGroup group = (RankGroup) groupAdapter.getGroup(groupIndex);
        GroupViewHolder holder = (GroupViewHolder) groupView.getTag();

        holder.titleText.setText(group.getCode());

        // An expanded group shows a down arrow and the more icon. A collapsed group shows an up
        // arrow with the icon INVISIBLE, which keeps its space in the layout.
        if (expandableListView.isGroupExpanded(groupIndex)) {
            holder.arrowImage.setImageResource(R.drawable.market_down_expand);
            holder.moreImage.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImage.setImageResource(R.drawable.market_up_expand);
            holder.moreImage.setVisibility(View.INVISIBLE);
        }
        lastExpandedGroup = groupIndex;
    }

    @Override
    public final View getHeaderView() {
        // Each call inflates a new header with a fixed height of 30 dp, converted to pixels for
        // the screen density.
        View groupView = View.inflate(getActivity(), R.layout.list_group_market, null);

        GroupViewHolder holder = new GroupViewHolder();
        groupView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(getActivity(), 30.0f)));
        holder.titleText = (TextView) groupView.findViewById(R.id.text);
        holder.moreImage = (ImageView) groupView.findViewById(R.id.moreImage);
        holder.arrowImage = (ImageView) groupView.findViewById(R.id.image);
        // The holder stored as the tag is what updateHeader reads back.
        groupView.setTag(holder);

        holder.moreImage.setOnClickListener(new HuShenFundFlowMoreClickListener(this));

        return groupView;
    }

    /**
     * 初始化视图数据
     */
    @Override
    public final void initViews() {
        // Queues the first request and shows loading until a reply arrives.
        addTask(new MainRankRequest());
        loadingView.showLoading();
    }

    /**
     * Keeps the header's subviews so updateHeader needs no findViewById; its fields are
     * package-private.
     */
    public static final class GroupViewHolder {
        TextView titleText;
        ImageView arrowImage;
        ImageView moreImage;

        protected GroupViewHolder() {
        }
    }

    /**
     * Calls startRequest whenever connectivity returns; a disconnect does nothing. It is
     * registered only between onResume and onPause.
     */
    final class NetworkStateListener implements NetworkChangeObserver.Listener {
        private HuShenFundFlowFragment owner = HuShenFundFlowFragment.this;

        private NetworkStateListener() {
        }

        @Override
        public final void onConnected() {
            owner.startRequest();
        }

        @Override
        public final void onDisconnected() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grid and the network listener are created once per fragment instance, before
        // createView.
        headerPanel = new IndexGridFourView(getActivity());
        networkListener = new NetworkStateListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the listener so a reconnect cannot start a request while the fragment is
        // paused.
        NetworkChangeObserver.removeListener(networkListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips startRequest; each later resume reloads.
        if (!skipResumeRefresh) {
            startRequest();
        } else {
            skipResumeRefresh = false;
        }
        // Registered on every resume to pair with the removal in onPause.
        NetworkChangeObserver.addListener(networkListener);
    }
}
