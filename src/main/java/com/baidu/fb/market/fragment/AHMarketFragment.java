/*
 * Shows the AH market tab: it queues HgtRankRequest tasks and turns the MarketData result into a
 * header with the A-share and Hong Kong balances above expandable sector groups. requestData
 * signals a refresh start and builds the request through onLoadStateChanged; handleResult takes
 * the matching response, stops the refresh indicators, then either shows loading or retry on
 * error, or stores the update time, fills the balances and creates or refreshes the adapter.
 * onInitViews must run before the first result arrives, since handleResult writes into the views
 * it creates.
 */
package com.baidu.fb.market.fragment;

import android.view.View;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.data.MarketData;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.fragment.ui.MarketAhAdapter;
import com.baidu.fb.market.rank.request.HgtRankRequest;
import com.baidu.fb.net.response.ContentRequest;

/**
 * AH市场
 * 
 */
public class AHMarketFragment extends TabBaseFragment {
    /**
     * Computed once when the class loads: 18 dp converted to pixels with the application context,
     * then passed as the width to formatShortAmount for both balances.
     */
    private static int labelWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 18.0f);

    /**
     * Header holding both balance texts; it is inflated in onInitViews and added to the list only
     * when the adapter is first created.
     */
    private View remainderHeader;

    private TextView aRemainderValue;

    private TextView hkRemainderValue;

    @Override
    public final void handleResult(ResponseMessage<?> message) {
        switch (message.getCmd()) {
            case 2001453:
                pullRefreshList.onRefreshComplete();

                // The cast assumes this command always carries an HgtRankRequest; a null request
                // is allowed and handled below.
                HgtRankRequest request = (HgtRankRequest) message.getRequest();
                // The progress is reset only when the request is missing or has loadMode 1.
                if (request == null || request.loadMode == 1) {
                    if (refreshListener != null) {
                        refreshListener.onRefreshStop(0);
                    }
                }

                if (message.hasError()) {
                    // Error -1000 keeps the loading spinner instead of a retry; any other error
                    // shows retry, and also the failure subtitle unless the user forced the
                    // refresh.
                    if (message.getError() == -1000) {
                        loadingView.showLoading();
                    }
                    else {
                        // This reads request.forceRefresh; a missing request counts as not forced.
                        if ((request == null || !request.forceRefresh) && refreshListener != null) {
                            refreshListener.onSubTitleChanged(getActivity().getString(
                                    R.string.update_market_failed));
                        }
                        loadingView.showRetry();
                    }
                    return;
                }

                ContentRequest<MarketData> hgtResponse =
                        (ContentRequest<MarketData>) message;
                MarketData hgtData = hgtResponse.getData();

                if (hgtData == null) {
                    loadingView.showRetry();
                }
                else {
                    // Status 1 marks data fetched from the network, as ResultBase documents, so
                    // cached results with status 2 never change the subtitle.
                    boolean hasUpdate = (hgtData.status == 1);
                    boolean fromUser = request != null && request.forceRefresh;

                    if (hgtData != null) {
                        // The formatted time is saved under ahUpdateTime and then read back for
                        // the pull-to-refresh label, so the label shows the stored text.
                        LoginHelper.putConfigString("ahUpdateTime", DateUtils.formatWithPattern(
                                hgtData.updateTime,
                                getString(R.string.market_last_update)));

                        if (pullRefreshList != null) {
                            pullRefreshList.setLastUpdatedLabel(LoginHelper.getConfigString(
                                    "ahUpdateTime", ""));
                        }

                        // 设置余额
                        RankDataBuilder.FormattedValue a = RankDataBuilder.formatShortAmount(hgtData.totalNet,
                                labelWidth);
                        RankDataBuilder.FormattedValue hk = RankDataBuilder.formatShortAmount(hgtData.totalVolume,
                                labelWidth);
                        aRemainderValue.setText(a.text);
                        hkRemainderValue.setText(hk.text);

                        if (groupAdapter == null) {
                            // First result only: the header is added before setAdapter, which
                            // older Android ListView versions require, and is not selectable;
                            // later results just swap the groups and notify the adapter.
                            expandableListView.addHeaderView(remainderHeader, null, false);
                            groupAdapter = new MarketAhAdapter(getActivity(), hgtData.sectors);

                            expandableListView.setAdapter(groupAdapter);
                            expandAllGroups(expandableListView, groupAdapter);
                        }
                        else {
                            groupAdapter.setGroups(hgtData.sectors);
                            groupAdapter.notifyDataSetChanged();
                        }

                        // Content is judged by group count only; the balance header does not
                        // count, so zero sectors show the empty message even with balances filled
                        // in.
                        boolean hasContent = groupAdapter.getGroupCount() != 0;
                        if (hasContent) {
                            loadingView.setDisabled(true);
                        }
                        else {
                            loadingView.showEmptyMessage(null);
                        }

                        // The update subtitle appears only for automatic, network-sourced results;
                        // forced user refreshes and cache reads skip it.
                        if (!fromUser && refreshListener != null && hasUpdate) {
                            refreshListener.onSubTitleChanged(getUpdateText(hgtData));
                        }
                    }
                }
        }
    }

    @Override
    public final void requestData(boolean fromUser) {
        if (refreshListener != null) {
            refreshListener.onRefreshStart();
        }
        // requestData always passes true first, so it uses the boolean HgtRankRequest constructor
        // with the caller's flag; the int constructor with 2 is reached only when
        // onLoadStateChanged gets false first.
        onLoadStateChanged(true, fromUser);
    }

    @Override
    protected final void onLoadStateChanged(boolean fromUser, boolean fromCache) {
        Request2<?> request;
        if (fromUser) {
            request = new HgtRankRequest(fromCache);
        }
        else {
            request = new HgtRankRequest(2);
        }
        addTask(request);
    }

    @Override
    public final void requestMoreData(boolean fromUser) {
        // Only records a tap event, refreshBtn when fromUser is true and tab otherwise; no data is
        // requested here.
        if (fromUser) {
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_AH_refreshBtn",
                    "A_Mkt_AH_refreshBtn");
        }
        else {
            LogUtil.recordUserTapEvent(getActivity(),
                    "A_Mkt_AH_tab", "A_Mkt_AH_tab");
        }
    }

    @Override
    protected final void onInitViews() {
        // Inflated without a parent so it can later be attached as a list header.
        remainderHeader = View.inflate(getActivity(), R.layout.market_remainder_fund_layout, null);

        aRemainderValue = (TextView) remainderHeader.findViewById(R.id.aRemainderValueText);
        hkRemainderValue = (TextView) remainderHeader.findViewById(R.id.hkRemainderValueText);
    }

    @Override
    protected final void onLoginRequired() {
        // Runs the base handling first, then records the pull-refresh tap event.
        super.onLoginRequired();
        LogUtil.recordUserTapEvent(getActivity(),
                "A_Mkt_AH_pullRfsh", "A_Mkt_AH_pullRfsh");
    }
}
