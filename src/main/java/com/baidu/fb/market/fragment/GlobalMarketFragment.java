/*
 * Loads the global market ranking and shows it as an expandable grouped list inside the tab frame
 * that TabBaseFragment provides. requestData and onLoadStateChanged queue a GlobalRankRequest. Its
 * reply comes back through handleResult, which closes the pull refresh, reports progress to
 * refreshListener, saves the update time and fills or refreshes groupAdapter. updateHeader and
 * getHeaderView style the pinned group header, and the remaining overrides only record tap events.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.data.GroupData;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.market.fragment.ui.GlobalRankAdapter;
import com.baidu.fb.market.rank.request.GlobalRankRequest;
import com.baidu.fb.net.response.ContentRequest;

public class GlobalMarketFragment extends TabBaseFragment {
    /**
     * When authorizing is true the request carries autoLoad; otherwise it is built from the
     * constant 2 alone.
     */
    @Override
    protected final void onLoadStateChanged(boolean authorizing, boolean autoLoad) {
        addTask(authorizing ? new GlobalRankRequest(autoLoad) : new GlobalRankRequest(2));
    }

    /**
     * 处理数据事件
     * 
     * @param response 返回的数据
     */
    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // Only message 2001452 is handled; any other id falls through to default and changes
        // nothing.
        switch (response.getMessageId()) {
            case 2001452:
                // The pull-to-refresh indicator is closed first, on both the error path and the
                // success path.
                pullRefreshList.onRefreshComplete();

                GlobalRankRequest request = (GlobalRankRequest) response.getRequest();
                // The listener's refresh animation is stopped with 0 only for a null request or
                // loadMode 1; replies of other modes leave it untouched.
                if ((request == null || request.loadMode == 1)
                        && refreshListener != null) {
                    refreshListener.onRefreshStop(0);
                }
                if (response.isError()) {
                    // Error code -1000 keeps the loading view in its loading state instead of
                    // offering a retry.
                    if (response.getErrorCode() == -1000) {
                        loadingView.showLoading();
                    } else {
                        // Forced refreshes get no failure subtitle, but the retry view is shown
                        // either way.
                        if ((request == null || !request.forceRefresh) && refreshListener != null) {
                            refreshListener.onSubTitleChanged(getActivity().getString(R.string.update_market_failed));
                        }
                        loadingView.showRetry();
                    }
                } else {
                    // The response is cast to ContentRequest to reach its payload, which is cast
                    // to GroupData.
                    GroupData data = (GroupData) ((ContentRequest<?>) response).getData();
                    if (data != null) {
                        // Only status 1 lets the update subtitle be shown further down.
                        boolean updated = data.status == 1;
                        boolean forceRefresh = request != null && request.forceRefresh;
                        // The time is stored before it is read back, so the pull list label shows
                        // this reply's update time.
                        LoginHelper.putConfigString("globalUpdateTime",
                                DateUtils.formatWithPattern(data.updateTime, getString(R.string.market_last_update)));
                        if (pullRefreshList != null) {
                            pullRefreshList.setLastUpdatedLabel(LoginHelper.getConfigString("globalUpdateTime", ""));
                        }
                        // The first successful reply creates the adapter and expands every group;
                        // later replies swap the group list into the same adapter and notify it.
                        if (groupAdapter == null) {
                            groupAdapter = new GlobalRankAdapter(getActivity(), data.groups);
                            expandableListView.setAdapter(groupAdapter);
                            expandAllGroups(expandableListView, groupAdapter);
                        } else {
                            groupAdapter.setGroups(data.groups);
                            groupAdapter.notifyDataSetChanged();
                        }
                        // With at least one group the loading view is disabled; an empty list
                        // shows the empty message with no custom text.
                        if (groupAdapter.getGroupCount() != 0) {
                            loadingView.setDisabled(true);
                        } else {
                            loadingView.showEmptyMessage(null);
                        }
                        // Example: a forced refresh whose data has status 1 updates the list but
                        // shows no subtitle.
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
        // Signals the start of a refresh before queueing, and always goes through the authorizing
        // branch, so forceRefresh becomes autoLoad.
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
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_world_refreshBtn", "A_Mkt_world_refreshBtn");
        } else {
            LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_world_tab", "A_Mkt_world_tab");
        }
    }

    /**
     * 绑定指定组的视图数据
     * 
     * @param groupView 组的视图
     * @param groupIndex 组的索引
     */
    @Override
    public final void updateHeader(View groupView, int groupIndex) {
        // Does nothing until the first reply has created the adapter, or when the index is
        // negative.
        if (groupAdapter == null || groupIndex < 0) {
            return;
        }

        RankGroup group = (RankGroup) groupAdapter.getGroup(groupIndex);
        // The holder is read from the view's tag, so the view must come from getHeaderView.
        TabBaseFragment.GroupViewHolder holder = (TabBaseFragment.GroupViewHolder) groupView.getTag();

        holder.titleText.setText(group.getCode());
        // The more icon stays hidden here, matching getHeaderView.
        holder.moreImage.setVisibility(View.GONE);

        // A down arrow marks an expanded group and an up arrow marks a collapsed one.
        if (expandableListView.isGroupExpanded(groupIndex)) {
            holder.indicatorImage.setImageResource(R.drawable.market_down_expand);
        } else {
            holder.indicatorImage.setImageResource(R.drawable.market_up_expand);
        }
        // Records, in the inherited expandedGroupIndex field, the index of the group whose header
        // was bound last.
        expandedGroupIndex = groupIndex;
    }

    /**
     * 创建组视图，并隐藏“更多”图标
     */
    @Override
    public final View getHeaderView() {
        // Reuses the base header layout and holder and changes only the more icon.
        View groupView = super.getHeaderView();
        TabBaseFragment.GroupViewHolder holder = (TabBaseFragment.GroupViewHolder) groupView.getTag();
        holder.moreImage.setVisibility(View.GONE);
        return groupView;
    }

    /**
     * 下拉刷新埋点
     */
    @Override
    protected final void onLoginRequired() {
        // Runs the base behaviour first, then logs the pull-refresh tap event.
        super.onLoginRequired();
        LogUtil.recordUserTapEvent(getActivity(), "A_Mkt_world_pullRfsh", "A_Mkt_world_pullRfsh");
    }
}
