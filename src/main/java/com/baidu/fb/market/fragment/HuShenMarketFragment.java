/*
 * Loads the HuShen market ranking and shows a four-cell index grid and a panel of shortcut entries
 * above an expandable ranking list, inside the TabBaseFragment tab frame. onLoadStateChanged
 * queues a ShszRankRequest with mode 1, or mode 2 when not authorizing. handleResult closes the
 * pull refresh and re-requests after a loadMode 2 reply. It reports to refreshListener, saves the
 * update time under "hushenUpdateTime" and fills the grid and the list. onInitViews builds both
 * header views and wires the panel's entries to their click listeners.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.data.FullData;
import com.baidu.fb.market.fragment.ui.HeaderWidget;
import com.baidu.fb.market.fragment.ui.IndexGridFourView;
import com.baidu.fb.market.fragment.ui.RankAdapter;
import com.baidu.fb.market.rank.request.ShszRankRequest;
import com.baidu.fb.net.response.ContentRequest;

public class HuShenMarketFragment extends TabBaseFragment {
    /**
     * The index grid is refreshed on every successful reply.
     */
    private HeaderWidget headerPanel;
    /**
     * The shortcut panel is added once, under the grid, as a non-selectable header.
     */
    private View hotPanelView;

    static {
        DisplayUtils.dpToPx(FbApplication.getInstance(), 12f);
    }

    /**
     * When authorizing is true the request is built as ShszRankRequest(1, autoLoad); otherwise it
     * is built as ShszRankRequest(2, false).
     */
    @Override
    protected final void onLoadStateChanged(boolean authorizing, boolean autoLoad) {
        addTask(authorizing ? new ShszRankRequest(1, autoLoad)
                : new ShszRankRequest(2, false));
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        switch (response.getMessageId()) {
            // Only message 2001701 is handled.
            case 2001701:
                pullRefreshList.onRefreshComplete();

                ShszRankRequest request = (ShszRankRequest) response.getRequest();
                // A reply whose request has loadMode 2 calls requestData(false), which queues
                // ShszRankRequest(1, false) through the authorizing branch. This runs before any
                // error check, so failed replies trigger it too.
                if (request != null && request.loadMode == 2) {
                    requestData(false);
                }
                if ((request == null || request.loadMode == 1)
                        && refreshListener != null) {
                    // onRefreshStop receives 100 for an error and 0 for a success.
                    if (response.isError()) {
                        refreshListener.onRefreshStop(100);
                    } else {
                        refreshListener.onRefreshStop(0);
                    }
                }
                if (response.isError()) {
                    if (response.getErrorCode() == -1000) {
                        loadingView.showLoading();
                    } else {
                        if ((request == null || !request.forceRefresh) && refreshListener != null) {
                            refreshListener.onSubTitleChanged(getActivity().getString(R.string.update_market_failed));
                        }
                        loadingView.showRetry();
                    }
                    // The error branch ends here without reading any data.
                    break;
                }
                ContentRequest<?> contentRequest = (ContentRequest<?>) response;
                // A payload that is null or not a FullData shows retry.
                if (contentRequest.getData() != null && contentRequest.getData() instanceof FullData) {
                    FullData data = (FullData) contentRequest.getData();
                    if (data != null) {
                        boolean updated = data.status == 1;
                        boolean forceRefresh = request != null && request.forceRefresh;
                        // The label is set before this reply's time is stored, so it shows the
                        // value saved earlier, or "" if none was saved.
                        if (pullRefreshList != null) {
                            pullRefreshList.setLastUpdatedLabel(LoginHelper.getConfigString("hushenUpdateTime", ""));
                        }
                        LoginHelper.putConfigString("hushenUpdateTime",
                                DateUtils.formatWithPattern(data.updateTime, getString(R.string.market_last_update)));
                        headerPanel.setDatas(data.stocks);
                        if (groupAdapter == null) {
                            // Both headers are added only once, before setAdapter. The hot panel
                            // is marked not selectable, and its own child views take the clicks.
                            expandableListView.addHeaderView(headerPanel);
                            expandableListView.addHeaderView(hotPanelView, null, false);
                            groupAdapter = new RankAdapter(getActivity(), data.groups);
                            expandableListView.setAdapter(groupAdapter);
                            expandAllGroups(expandableListView, groupAdapter);
                        } else {
                            groupAdapter.setGroups(data.groups);
                            groupAdapter.notifyDataSetChanged();
                        }
                        // The page counts as empty only when both the grid and the group list are
                        // empty.
                        if (headerPanel.getSize() != 0 || groupAdapter.getGroupCount() != 0) {
                            loadingView.setDisabled(true);
                        } else {
                            loadingView.showEmptyMessage(null);
                        }
                        // A subtitle appears only for non-forced replies whose status is 1.
                        if (!forceRefresh && refreshListener != null && updated) {
                            refreshListener.onSubTitleChanged(getUpdateText(data));
                        }
                    } else {
                        loadingView.showRetry();
                    }
                } else {
                    loadingView.showRetry();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void requestData(boolean forceRefresh) {
        // Signals the start of a refresh, then queues a mode 1 request with forceRefresh as
        // autoLoad.
        if (refreshListener != null) {
            refreshListener.onRefreshStart();
        }
        onLoadStateChanged(true, forceRefresh);
    }

    @Override
    public final void requestMoreData(boolean isPullList) {
        if (isPullList) {
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_A_refreshBtn", "A_Mkt_H_A_refreshBtn");
        } else {
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_A_tab", "A_Mkt_H_A_tab");
        }
    }

    @Override
    protected final void onInitViews() {
        headerPanel = new IndexGridFourView(getActivity());
        // The panel is inflated once, and each of its four entries gets its own listener that
        // refers back to this fragment.
        hotPanelView = View.inflate(getActivity(), R.layout.market_hushen_hot_panel_layout, null);
        hotPanelView.findViewById(R.id.hot_main).setOnClickListener(new HuShenMarketFundFlowClickListener(this));
        hotPanelView.findViewById(R.id.hot_list).setOnClickListener(new HuShenMarketWinnerClickListener(this));
        hotPanelView.findViewById(R.id.hot_product_category).setOnClickListener(new HuShenMarketCategoryClickListener(this));
        hotPanelView.findViewById(R.id.hot_new_stock).setOnClickListener(new HuShenMarketNewStockClickListener(this));
    }

    @Override
    protected final void onLoginRequired() {
        // Runs the base behaviour first, then logs the pull-refresh tap event.
        super.onLoginRequired();
        LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_A_pullRfsh", "A_Mkt_H_A_pullRfsh");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
