/*
 * Shows the US market tab: a header grid of index quotes above an expandable list of ranking
 * groups. requestData notifies the refresh listener and queues a UsRankRequest through
 * onLoadStateChanged. handleResult then takes message 2001703, stops the pull-to-refresh spinner,
 * and either fills the header and list or switches the loading view to loading, retry or empty.
 * The header view is created in onInitViews and must exist before a successful result, since
 * handleResult writes into it directly; the list adapter is built on the first successful result
 * and reused after that.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.data.RankPageData;
import com.baidu.fb.market.fragment.ui.HeaderWidget;
import com.baidu.fb.market.fragment.ui.RankAdapter;
import com.baidu.fb.market.fragment.ui.IndexGridThreeView;
import com.baidu.fb.market.rank.request.UsRankRequest;
import com.baidu.fb.net.response.ContentRequest;

/**
 * 美股市场的类
 */
public class USMarketFragment extends TabBaseFragment {

    private HeaderWidget headerView;

    @Override
    public final void handleResult(final ResponseMessage<?> response) {
        switch (response.getMsgId()) {
            case 2001703:
                pullRefreshList.onRefreshComplete();
                UsRankRequest request = (UsRankRequest) response.getRequest();
                // Only a request with loadMode 1, or a response with no request, ends the refresh
                // indicator; a failure reports code 100 and a success 0.
                if (request == null || request.loadMode == 1) {
                    if (refreshListener != null) {
                        if (response.isFailed()) {
                            refreshListener.onRefreshStop(100);
                        } else {
                            refreshListener.onRefreshStop(0);
                        }
                    }

                }
                if (response.isFailed()) {
                    // Error code -1000 puts the view back into loading instead of offering retry.
                    if (response.getErrorCode() == -1000) {
                        loadingView.showLoading();
                    } else {
                        // A failed response without its UsRankRequest is treated as a non-forced
                        // load.
                        final boolean isRefresh = request != null && request.forceRefresh;
                        // The update-failed subtitle is shown only for a non-forced load; a forced
                        // refresh goes straight to retry.
                        if (!isRefresh) {
                            if (refreshListener != null) {
                                refreshListener.onSubTitleChanged(getActivity().getString(
                                        R.string.update_market_failed));
                            }

                        }
                        loadingView.showRetry();
                    }
                    break;
                }
                ContentRequest<RankPageData> now = (ContentRequest<RankPageData>) response;
                RankPageData data = now.getData();
                if (data != null) {
                    // status 1 marks trading; only then is the subtitle replaced with the update
                    // text below.
                    boolean isTrade = data.status == 1;

                    final boolean isRefresh = request != null && request.forceRefresh;
                    if (data != null) {

                        // The formatted update time is stored in config first and read back for
                        // the list label, so the label shows this response's time.
                        LoginHelper.putConfigString(
                                "usUpdateTime", DateUtils.formatWithPattern(data.updateTime,
                                        getString(R.string.market_last_update)));
                        if (pullRefreshList != null) {
                            pullRefreshList.setLastUpdatedLabel(LoginHelper.getConfigString(
                                    "usUpdateTime", ""));
                        }

                        headerView.setDatas(data.stocks);
                        // On the first result the header is added before setAdapter and all groups
                        // are expanded; later results only swap the groups in the existing
                        // adapter.
                        if (groupAdapter == null) {
                            expandableListView.addHeaderView(headerView);
                            groupAdapter = new RankAdapter(getActivity(), data.groups);
                            expandableListView.setAdapter(groupAdapter);
                            expandAllGroups(expandableListView, groupAdapter);
                        } else {
                            groupAdapter.setGroups(data.groups);
                            groupAdapter.notifyDataSetChanged();
                        }
                        // The empty message appears only when both the header and the group list
                        // are empty; otherwise the loading view is disabled.
                        if (!(headerView.getSize() != 0 || groupAdapter.getGroupCount() != 0)) {
                            loadingView.showEmptyMessage(null);
                        } else {
                            loadingView.setDisabled(true);
                        }
                        if (!isRefresh && refreshListener != null && isTrade) {
                            refreshListener.onSubTitleChanged(getUpdateText(data));
                        }
                    }
                    break;
                }
                // Reached when a successful response carries no data.
                loadingView.showRetry();
                break;

            default:
                break;
        }
    }

    @Override
    public final void requestData(boolean isRefresh) {
        if (refreshListener != null) {
            refreshListener.onRefreshStart();
        }
        onLoadStateChanged(true, isRefresh);
    }

    @Override
    protected final void onLoadStateChanged(boolean restart, boolean forceRefresh) {
        // A restart queues a request carrying forceRefresh; otherwise the request is built with
        // the int 2.
        addTask(restart ? (new UsRankRequest(forceRefresh)) : (new UsRankRequest(2)));
    }

    @Override
    public final void requestMoreData(boolean isRefresh) {
        // 打点
        if (isRefresh) {
            // The event name depends only on isRefresh: true logs the refresh button, false the
            // tab tap.
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_US_refreshBtn", "A_Mkt_H_US_refreshBtn");
        } else {
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_US_tab", "A_Mkt_H_US_tab");
        }
    }

    @Override
    protected final void onInitViews() {
        headerView = new IndexGridThreeView(getActivity());
    }

    @Override
    protected final void onLoginRequired() {
        super.onLoginRequired();
        // The pull-refresh event is logged after the base handling has run.
        LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_US_pullRfsh", "A_Mkt_H_US_pullRfsh");
    }
}
