/*
 * Loads the Hong Kong market ranking and shows an index grid above an expandable ranking list in
 * the TabBaseFragment tab frame. onLoadStateChanged queues the request. handleResult then closes
 * the pull refresh, reports to refreshListener, saves the update time under "hkUpdateTime" and
 * fills both the grid and the list. onInitViews must run before the first successful reply,
 * because handleResult passes that reply's data to headerPanel.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.data.RankData;
import com.baidu.fb.market.fragment.ui.HeaderWidget;
import com.baidu.fb.market.fragment.ui.IndexGridThreeView;
import com.baidu.fb.market.fragment.ui.RankAdapter;
import com.baidu.fb.market.rank.request.HkRankRequest;
import com.baidu.fb.net.response.ContentRequest;

public class HKMarketFragment extends TabBaseFragment {
    /**
     * This is the index grid built in onInitViews; it is added once as a list header on the first
     * successful reply.
     */
    private HeaderWidget headerPanel;

    /**
     * When authorizing is true, autoLoad is passed to HkRankRequest; when it is false, the request
     * is built from the constant 2 alone.
     */
    @Override
    protected final void onLoadStateChanged(boolean authorizing, boolean autoLoad) {
        addTask(authorizing ? new HkRankRequest(autoLoad) : new HkRankRequest(2));
    }

    /**
     * 处理数据事件
     * 
     * @param response 返回的数据
     */
    @Override
    public final void handleResult(ResponseMessage<?> response) {
        switch (response.getMessageId()) {
            // Only message 2001702 is handled; other ids change nothing.
            case 2001702:
                pullRefreshList.onRefreshComplete();

                HkRankRequest request = (HkRankRequest) response.getRequest();
                // The refresh animation is stopped only for a null request or loadMode 1.
                if ((request == null || request.loadMode == 1)
                        && refreshListener != null) {
                    refreshListener.onRefreshStop(0);
                }
                if (response.isError()) {
                    // Error -1000 keeps the loading state. Any other error shows retry and, unless
                    // the request was forced, a failure subtitle.
                    if (response.getErrorCode() == -1000) {
                        loadingView.showLoading();
                    } else {
                        if ((request == null || !request.forceRefresh) && refreshListener != null) {
                            refreshListener.onSubTitleChanged(getActivity().getString(R.string.update_market_failed));
                        }
                        loadingView.showRetry();
                    }
                } else {
                    RankData data = (RankData) ((ContentRequest<?>) response).getData();
                    if (data != null) {
                        boolean updated = data.status == 1;
                        boolean forceRefresh = request != null && request.forceRefresh;
                        // The time is stored first and then read back, so the label shows this
                        // reply's time.
                        LoginHelper.putConfigString("hkUpdateTime",
                                DateUtils.formatWithPattern(data.updateTime, getString(R.string.market_last_update)));
                        if (pullRefreshList != null) {
                            pullRefreshList.setLastUpdatedLabel(LoginHelper.getConfigString("hkUpdateTime", ""));
                        }
                        // The grid is refreshed on every successful reply, before the list.
                        headerPanel.setDatas(data.stocks);
                        if (groupAdapter == null) {
                            // The header is added before setAdapter, which older ListView versions
                            // require. It is added only once, because later replies take the else
                            // branch.
                            expandableListView.addHeaderView(headerPanel);
                            groupAdapter = new RankAdapter(getActivity(), data.groups);
                            expandableListView.setAdapter(groupAdapter);
                            expandAllGroups(expandableListView, groupAdapter);
                        } else {
                            groupAdapter.setGroups(data.groups);
                            groupAdapter.notifyDataSetChanged();
                        }
                        // The page counts as empty only when both the grid and the group list have
                        // no items.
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
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     * 
     * @param forceRefresh 是否强制刷新
     */
    @Override
    public final void requestData(boolean forceRefresh) {
        // Forwards forceRefresh as autoLoad through the authorizing branch.
        if (refreshListener != null) {
            refreshListener.onRefreshStart();
        }
        onLoadStateChanged(true, forceRefresh);
    }

    /**
     * 刷新按钮或切换标签的点击埋点
     * 
     * @param isPullList true 表示刷新按钮，false 表示切换标签
     */
    @Override
    public final void requestMoreData(boolean isPullList) {
        if (isPullList) {
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_HK_refreshBtn", "A_Mkt_H_HK_refreshBtn");
        } else {
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_HK_tab", "A_Mkt_H_HK_tab");
        }
    }

    /**
     * 初始化视图数据
     */
    @Override
    protected final void onInitViews() {
        // Creates the three-cell index grid used as the list header.
        headerPanel = new IndexGridThreeView(getActivity());
    }

    /**
     * 下拉刷新埋点
     */
    @Override
    protected final void onLoginRequired() {
        // Runs the base behaviour first, then logs the pull-refresh tap event.
        super.onLoginRequired();
        LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_H_HK_pullRfsh", "A_Mkt_H_HK_pullRfsh");
    }
}
