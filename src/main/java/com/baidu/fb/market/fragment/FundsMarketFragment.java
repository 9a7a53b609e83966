/*
 * Shows the fund rank tab: it queues FundRankRequest tasks and turns the BoardData result into a
 * header of stocks above expandable rank groups. The flow matches the AH tab: requestData starts
 * the refresh and builds the request through onLoadStateChanged, and handleResult stops the
 * indicators, handles errors and on success stores the update time, fills the header and creates
 * or refreshes the adapter. headerView is created in onInitViews and must exist before the first
 * result arrives.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.data.BoardData;
import com.baidu.fb.market.fragment.ui.FundHeaderView;
import com.baidu.fb.market.fragment.ui.FundRankAdapter;
import com.baidu.fb.market.fragment.ui.HeaderWidget;
import com.baidu.fb.market.rank.request.FundRankRequest;
import com.baidu.fb.net.response.ContentRequest;

/**
 * 香港市场
 * 
 */
public class FundsMarketFragment extends TabBaseFragment {

    /** 顶部表头 */
    private HeaderWidget headerView;

    @Override
    public final void handleResult(final ResponseMessage<?> message) {
        switch (message.getCmd()) {
            case 2001706:
                pullRefreshList.onRefreshComplete();

                FundRankRequest request = (FundRankRequest) message.getRequest();
                // Unlike the AH tab, the stop call reports 100 on error and 0 on success; it runs
                // only for a missing request or loadMode 1.
                if (request == null || request.loadMode == 1) {
                    if (refreshListener != null) {
                        if (message.hasError()) {
                            refreshListener.onRefreshStop(100);
                        }
                        else {
                            refreshListener.onRefreshStop(0);
                        }
                    }
                }

                if (message.hasError()) {
                    // Error -1000 keeps the loading spinner; other errors show retry and, unless
                    // the refresh was forced, the failure subtitle.
                    if (message.getError() == -1000) {
                        loadingView.showLoading();
                    }
                    else {
                        // A response without its request is treated as not forced by the user.
                        if ((request == null || !request.forceRefresh) && refreshListener != null) {
                            refreshListener.onSubTitleChanged(getActivity().getString(
                                    R.string.update_market_failed));
                        }
                        loadingView.showRetry();
                    }
                    return;
                }

                ContentRequest<BoardData> hgtResponse = (ContentRequest<BoardData>) message;
                BoardData hgtData = hgtResponse.getData();

                if (hgtData == null) {
                    loadingView.showRetry();
                }
                else {
                    // Only network data, status 1, may update the subtitle below; cached data does
                    // not.
                    boolean hasUpdate = (hgtData.status == 1);
                    boolean fromUser = request != null && request.forceRefresh;

                    if (hgtData != null) {

                        // Saved under fundUpdateTime, separate from the AH key, and read back for
                        // the pull-to-refresh label.
                        LoginHelper.putConfigString("fundUpdateTime",
                                DateUtils.formatWithPattern(hgtData.updateTime,
                                        getString(R.string.market_last_update)));
                        if (pullRefreshList != null) {
                            pullRefreshList.setLastUpdatedLabel(LoginHelper.getConfigString(
                                    "fundUpdateTime", ""));
                        }

                        // The header gets the stocks on every result, before the adapter is
                        // created or refreshed.
                        headerView.setDatas(hgtData.stocks);
                        if (groupAdapter == null) {
                            // First result only: the header is attached and the adapter built;
                            // later results replace the groups and notify.
                            expandableListView.addHeaderView(headerView);
                            groupAdapter = new FundRankAdapter(getActivity(), hgtData.groups);

                            expandableListView.setAdapter(groupAdapter);
                            expandAllGroups(expandableListView, groupAdapter);
                        }
                        else {
                            groupAdapter.setGroups(hgtData.groups);
                            groupAdapter.notifyDataSetChanged();
                        }

                        // Either header stocks or groups count as content; only when both are
                        // empty does the empty message show.
                        boolean hasContent = headerView.getSize() != 0 || groupAdapter.getGroupCount() != 0;
                        if (hasContent) {
                            loadingView.setDisabled(true);
                        }
                        else {
                            loadingView.showEmptyMessage(null);
                        }

                        // The update subtitle is set only for automatic refreshes with network
                        // data.
                        if (!fromUser && refreshListener != null && hasUpdate) {
                            refreshListener.onSubTitleChanged(getUpdateText(hgtData));
                        }
                    }
                }
        }
    }

    @Override
    public final void requestData(final boolean fromUser) {
        if (refreshListener != null) {
            refreshListener.onRefreshStart();
        }
        // true is always passed first, so this path always uses the boolean FundRankRequest
        // constructor with the caller's flag.
        onLoadStateChanged(true, fromUser);
    }

    @Override
    protected final void onLoadStateChanged(boolean fromUser, boolean fromCache) {
        Request2<?> request;
        if (fromUser) {
            request = new FundRankRequest(fromCache);
        }
        else {
            request = new FundRankRequest(2);
        }
        addTask(request);
    }

    @Override
    public final void requestMoreData(final boolean fromUser) {
        // Only logs a tap event; no request is sent here.
        if (fromUser) {
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_Fund_refreshBtn",
                    "A_Mkt_H_Fund_refreshBtn");
        }
        else {
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_Fund_tab", "A_Mkt_H_Fund_tab");
        }
    }

    @Override
    protected final void onInitViews() {
        // Creates the header once; handleResult relies on it being non-null.
        headerView = new FundHeaderView(getActivity());
    }

    @Override
    protected final void onLoginRequired() {
        super.onLoginRequired();
    }
}
