/*
 * Shows a live feed grouped by calendar day in a pull-to-refresh pinned expandable list, with a
 * pinned header showing the date of the group at the top. createView inflates and configures the
 * list. initViews attaches NewsLiveAdapter over liveGroups and forces a page-0 request.
 * handleResult for cmd 2001123 regroups the items (restarting on page 0, appending on page 1 from
 * loadMore) and then expands every group. liveGroups is only cleared and added to, never
 * reassigned, and both the adapter and the pinned header read it. Server timestamps are multiplied
 * by 1000 before they are formatted or compared with System.currentTimeMillis.
 */
package com.baidu.fb.news.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.adapter.NewsLiveAdapter;
import com.baidu.fb.news.request.LiveNewsRequest;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.LiveInfo;
import dalberen.pb.LiveList;

import java.util.ArrayList;
import java.util.List;

public class NewsTagLiveFragment extends NewsListFragment implements
        ExpandableListView.OnGroupClickListener, PinnedExpandableListView.HeaderUpdateListener,
        NewsLiveAdapter.LiveActionListener,
        FbLoadingView.RetryAnimationListener {
    /**
     * 展示分组数据的列表
     */
    private PullToRefreshPinnedExpandableListView liveListView;

    /**
     * 列表的分组数据，每个分组里面是标签的具体布局
     */
    private List<List<LiveInfo>> liveGroups = new ArrayList<List<LiveInfo>>();
    /**
     * Shows the loading, error and empty states, and drives retry through onRetry and
     * onRetryAnimationEnd.
     */
    private FbLoadingView liveLoadingView;
    private NewsLiveAdapter liveAdapter;
    /**
     * Inflated once in getHeaderView and reused as the pinned group header.
     */
    private View groupHeaderView;

    public NewsTagLiveFragment() {
        super();
    }

    /**
     * Livefragment属构造，初始化TAGName和更新时间
     */
    public NewsTagLiveFragment(String tagName) {
        this.tagName = tagName;
        // The server's requestTime is stored under this key. shouldUpdate and
        // updateLastUpdatedLabel both multiply it by 1000.
        updateTimeKey = "newsTagUpdataTime_NewsTagLiveFragment";
    }

    /**
     * 对数据源进行的分组操作
     *
     * @param addList 新加的数据
     * @param restart 是否重新开始
     */
    private void groupLiveInfos(List<LiveInfo> addList, boolean restart) {
        // On a restart the old groups are discarded and addList is grouped from scratch.
        if (restart) {
            liveGroups.clear();
        }
        // With no existing groups, addList is split into runs where each item falls on the same
        // day as the item before it, and null entries are skipped. Only neighbours are compared,
        // so days A, A, B, A give three groups: [A, A], [B], [A].
        if (liveGroups.size() <= 0) {
            List<LiveInfo> sameDayInfos = new ArrayList<LiveInfo>();
            for (int k = 0; k < addList.size(); k++) {

                LiveInfo baseLiveInfo = addList.get(k);
                if (baseLiveInfo != null) {
                    if (sameDayInfos.size() <= 0) {
                        sameDayInfos.add(baseLiveInfo);
                    } else if (DateUtils.isSameDay(sameDayInfos.get(sameDayInfos.size() - 1).createTime,
                            baseLiveInfo.createTime)) {
                        sameDayInfos.add(baseLiveInfo);
                    } else {
                        // The group is stored as a copy, because sameDayInfos is cleared and
                        // reused right after.
                        liveGroups.add(new ArrayList<LiveInfo>(sameDayInfos));
                        sameDayInfos.clear();
                        sameDayInfos.add(baseLiveInfo);
                    }
                }
            }
            if (sameDayInfos.size() > 0) {
                liveGroups.add(new ArrayList<LiveInfo>(sameDayInfos));
            }

        } else {
            // When appending, items on the same day as the last stored item are added to the last
            // group in place. After the first day change, the rest form new groups. For example,
            // if the last group is day D and the new items are D, D, E, E, F, the last group gains
            // two items and [E, E] and [F] are added.
            List<LiveInfo> lastInfos = liveGroups
                    .get(liveGroups.size() - 1);
            // If the last group is null or empty, none of addList is added.
            if (lastInfos != null && lastInfos.size() > 0) {
                List<LiveInfo> sameDayInfos = new ArrayList<LiveInfo>();
                boolean merge = true;
                for (int k = 0; k < addList.size(); k++) {
                    LiveInfo baseLiveInfo = addList.get(k);
                    if (baseLiveInfo != null) {
                        if (merge) {
                            long tempStartTime = lastInfos
                                    .get(lastInfos.size() - 1).createTime;
                            if (DateUtils.isSameDay(tempStartTime,
                                    baseLiveInfo.createTime)) {
                                lastInfos.add(baseLiveInfo);
                            } else {
                                merge = false;
                                sameDayInfos.clear();

                                sameDayInfos.add(baseLiveInfo);
                            }
                        } else {
                            if (sameDayInfos.size() <= 0) {
                                sameDayInfos.add(baseLiveInfo);
                            } else if (DateUtils
                                    .isSameDay(
                                            sameDayInfos.get(sameDayInfos.size() - 1).createTime,
                                            baseLiveInfo.createTime)) {
                                sameDayInfos.add(baseLiveInfo);
                            } else {
                                liveGroups.add(new ArrayList<LiveInfo>(sameDayInfos));
                                sameDayInfos.clear();
                                sameDayInfos.add(baseLiveInfo);
                            }
                        }
                    }
                }
                // Flushes the final run, which has not been stored yet.
                if (sameDayInfos.size() > 0) {

                    liveGroups.add(new ArrayList<LiveInfo>(sameDayInfos));
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        // The layout is inflated with a null parent, which is why the InflateParams lint check is
        // suppressed.
        ViewGroup group = (ViewGroup) inflater.inflate(
                R.layout.news_fragment_live_tag, null, false);
        liveLoadingView = (FbLoadingView) group
                .findViewById(R.id.viewLoading);
        liveLoadingView.setOnClickRetryListener(this);
        liveLoadingView.setOnClickRetryAnimationListener(this);
        liveListView = (PullToRefreshPinnedExpandableListView) group.findViewById(R.id.newsLiveListView);
        liveListView.setLastUpdatedLabel(getString(R.string.news_live_tip));
        liveListView.setPullRefreshEnabled(true);
        liveListView.setScrollLoadEnabled(true);
        // A null group indicator removes the default expand arrows. The zero divider height and
        // transparent selector also strip default list styling.
        liveListView.getRefreshableView().setGroupIndicator(null);
        liveListView.getRefreshableView().setDividerHeight(0);
        liveListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pinned headers come from this fragment's getHeaderView and updateHeader.
        liveListView.getRefreshableView().setOnHeaderUpdateListener(this);
        liveListView.getRefreshableView().setOnGroupClickListener(this);
        // The loading view stays visible until handleResult hides or replaces it.
        liveLoadingView.showLoading();
        return group;
    }

    /**
     * 绑定分组的标签数据
     */
    @Override
    public final void updateHeader(View header, int groupPosition) {
        // The position is bounds-checked because the pinned header can be asked to update for a
        // group that does not exist in liveGroups.
        if (groupPosition >= 0 && groupPosition < liveGroups.size()) {

            final TextView title = (TextView) header
                    .findViewById(R.id.newsLivePinnedGroupTitle);
            List<LiveInfo> group = liveGroups.get(groupPosition);
            if (group != null && group.size() > 0) {

                // The first item's createTime is multiplied by 1000 to milliseconds and formatted
                // as month and day.
                String titleLabel = DateUtils.formatWithPattern(
                        group.get(0).createTime * 1000, "MM月dd日");
                title.setText(titleLabel);
            }
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> message) {
        super.handleResult(message);
        if (message == null) {
            return;
        }
        switch (message.getRequest().getCmd()) {
            case 2001123:
                liveListView.onPullDownRefreshComplete();
                liveListView.onPullUpRefreshComplete();
                if (message.hasError()) {
                    // Error code 1 with groups on screen only turns off load-more. Without groups,
                    // the loading view shows the error.
                    if (message.getErrorCode() == 1) {
                        if (liveGroups != null && liveGroups.size() > 0) {

                            liveLoadingView.setDisabled(true);
                            liveListView.setHasMoreData(false);
                        } else {
                            liveLoadingView.setDisabled(false);
                            liveLoadingView.handleErrorCode(message.getErrorCode());
                        }
                    } else {
                        // Only a failed page-0 refresh reports an update failure. With groups
                        // shown, other failures only mark load-more as failed.
                        if (message.getRequest() != null && ((LiveNewsRequest<?>) message.getRequest()).pageNo == 0) {
                            showUpdateFailed();
                        }
                        if (liveGroups != null && liveGroups.size() > 0) {
                            liveLoadingView.setDisabled(true);
                            liveListView.onLoadMoreFailed();
                        } else {
                            liveLoadingView.setDisabled(false);
                            liveLoadingView.handleErrorCode(message.getErrorCode());
                        }
                    }
                } else {
                    LiveNewsRequest<?> request = ((LiveNewsRequest<?>) message.getRequest());
                    ContentRequest response = (ContentRequest) message;
                    if (request.pageNo == 1) {
                        LiveList liveList = (LiveList) response.getData();
                        if (liveList != null && liveList.liveInfo != null) {
                            // Appended items may create new groups, so every group is expanded
                            // again after the adapter refreshes.
                            groupLiveInfos(liveList.liveInfo, false);
                            if (liveAdapter != null) {
                                liveAdapter.notifyDataSetChanged();
                            }
                            for (int k = 0; k < liveGroups.size(); k++) {
                                liveListView.getRefreshableView()
                                        .expandGroup(k);
                            }
                        }
                        if (liveList != null) {
                            // Load-more stays on only while the server reports hasMore as 1.
                            if (liveList.hasMore == 1) {
                                liveListView.setHasMoreData(true);
                            } else {
                                liveListView.setHasMoreData(false);
                            }
                        }
                    } else if (request.pageNo == 0) {
                        LiveList liveList = (LiveList) response.getData();
                        if (liveList != null && liveList.liveInfo != null) {
                            // If the response has no liveInfo list, the old groups are not cleared
                            // and stay on screen.
                            groupLiveInfos(liveList.liveInfo, true);
                        }
                        if (liveAdapter != null) {
                            liveAdapter.notifyDataSetChanged();
                        }
                        for (int k = 0; k < liveGroups.size(); k++) {
                            liveListView.getRefreshableView()
                                    .expandGroup(k);
                        }
                        // Only type 2 responses store an update time, taken from the server's
                        // requestTime when a list is present.
                        if (response.type == 2) {
                            long requestTime = DateUtils.getTimeMillis();
                            if (liveList != null) {
                                requestTime = liveList.requestTime;
                            }
                            LoginHelper.putLongPref(updateTimeKey, requestTime);
                            updateLastUpdatedLabel();
                            notifyListener(DateUtils.formatWithPattern(requestTime * 1000,
                                    getString(R.string.msg_update_seccess)));
                        }
                        // hasMore 1 keeps load-more on. Otherwise, existing groups switch
                        // load-more off, and no groups at all shows the empty message.
                        if (liveList != null && liveList.hasMore == 1) {
                            liveListView.setHasMoreData(true);
                            liveLoadingView.setDisabled(true);
                        } else {
                            if (liveGroups != null
                                    && liveGroups.size() != 0) {
                                liveListView.setHasMoreData(false);
                                liveLoadingView.setDisabled(true);
                            } else {
                                liveLoadingView.setDisabled(false);
                                liveLoadingView.showEmptyMessage(null);
                            }
                        }
                    }
                } // 数据从这里配置完成
                break;
            default:
                break;
        }

    }

    @Override
    public final void onCommentClick(LiveInfo liveInfo) {
        if (liveInfo != null) {
            LogUtil.recordUserTapEvent(getActivity(),
                    "A_News_Live_Content_Comment",
                    "A_News_Live_Content_Comment");
            // Comment, share and item taps all call startComment with the same arguments except
            // the code, which is 1009, 1010 or 1008.
            LoginHelper.startComment(getActivity(), liveInfo.lid, 15,
                    1009, FbApplication.getInstance()
                            .getString(R.string.news_detail), null);

        }
    }

    @Override
    public final void requestData(boolean showLoadingView) {
        // The same throttle as shouldUpdate applies, with showLoadingView forcing the request.
        // shouldUpdate still runs first and may stamp lastRequestTime.
        if (shouldUpdate() || showLoadingView) {
            LiveNewsRequest<Void> request = new LiveNewsRequest<Void>();
            request.pageNo = 0;
            request.loadMore = showLoadingView;
            // The priority counts day groups, not individual items.
            request.setPriority((liveGroups == null) ? 0 : liveGroups.size());
            // An empty start with limit 20 asks for the first page. loadMore sends the last item's
            // lid instead.
            request.addParam("start", "");
            request.addParam("limit", 20);
            addTask(request);
            if (liveListView != null && liveListView.getRefreshableView() != null) {
                liveListView.getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    public final void onShareClick(LiveInfo liveInfo) {
        if (liveInfo != null) {
            LogUtil.recordUserTapEvent(getActivity(),
                    "A_News_Live_Content_Share", "A_News_Live_Content_Share");
            LoginHelper.startComment(getActivity(), liveInfo.lid, 15,
                    1010, FbApplication.getInstance()
                            .getString(R.string.news_detail), null);

        }
    }

    @Override
    public final void onItemClick(LiveInfo liveInfo) {
        if (liveInfo != null) {
            LogUtil.recordUserTapEvent(getActivity(),
                    "A_News_Live_Content", "A_News_Live_Content");
            LoginHelper.startComment(getActivity(), liveInfo.lid, 15,
                    1008, FbApplication.getInstance()
                            .getString(R.string.news_detail), null);

        }
    }


    @Override
    public final View getHeaderView() {
        // The view is inflated once. Inflating with a null root leaves it without layout params,
        // so list-compatible full-width params are set by hand.
        if (groupHeaderView == null) {
            groupHeaderView = (ViewGroup) View.inflate(getActivity(),
                    R.layout.news_live_group_item, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            groupHeaderView.setLayoutParams(params);
        }
        return groupHeaderView;
    }

    @Override
    public final void initViews() {
        updateLastUpdatedLabel();
        // The adapter is given the liveGroups list. handleResult calls notifyDataSetChanged after
        // each regroup.
        liveAdapter = new NewsLiveAdapter(getActivity(), liveGroups);
        liveAdapter.setListener(this);
        liveListView.getRefreshableView().setAdapter(liveAdapter);
        liveListView.setOnRefreshListener(new NewsTagLiveRefreshListener(NewsTagLiveFragment.this));
        // The first load is forced, bypassing the shouldUpdate throttle.
        requestData(true);
    }



    @Override
    public final void onRetry() {
        // Without a network connection, only the retry animation plays, and onRetryAnimationEnd
        // then reports the failure. With a connection, a forced request is sent.
        if (!NetUtil.isNetOk()) {
            liveLoadingView.showRetryWithAnimation();
        } else {
            requestData(true);
        }
    }

    @Override
    public final void onConceptChanged() {
        super.onConceptChanged();
    }

    @Override
    public final void onRetryAnimationEnd() {
        showUpdateFailed();
    }


    @Override
    protected final void onVisibleRefresh() {
        // With no groups, a non-forced request is sent, which shouldUpdate may refuse. Otherwise
        // the list is only redrawn.
        if (liveGroups == null || liveGroups.size() == 0) {
            requestData(false);
        } else {
            if (liveAdapter != null) {
                liveAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final String[] getLogParams() {
        return null;
    }

    @Override
    public final boolean isViewActive() {
        return false;
    }

    @Override
    public final boolean needsReload() {
        return false;
    }


    @Override
    public final void loadMore() {
        LiveNewsRequest<Void> request = new LiveNewsRequest<Void>();
        request.pageNo = 1;
        request.setPriority((liveGroups == null) ? 0 : liveGroups.size());
        // The cursor is the lid of the last item in the last group, or an empty string when there
        // are no groups. handleResult merges the next 20 into the existing groups.
        if (liveGroups != null && liveGroups.size() != 0) {
            List<LiveInfo> liveInfos = liveGroups
                    .get(liveGroups.size() - 1);
            LiveInfo item = liveInfos.get(liveInfos.size() - 1);
            request.addParam("start", item.lid);
        } else {
            request.addParam("start", "");
        }
        request.addParam("limit", 20);
        addTask(request);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning false leaves the click to ExpandableListView's default expand and collapse
        // handling.
        return false;
    }


    @Override
    public final void updateLastUpdatedLabel() {
        if (liveListView != null) {
            // The stored time is multiplied by 1000 here, matching the requestTime written in
            // handleResult.
            liveListView.setLastUpdatedLabel(DateUtils.formatWithPattern(
                    LoginHelper.getFbConfigLong(updateTimeKey) * 1000, FbApplication.getInstance()
                            .getString(R.string.msg_last_update)));
        }
    }

    /**
     * 是否需要更新数据
     */
    @Override
    public final boolean shouldUpdate() {
        long currentTime = System.currentTimeMillis();
        // 距上次更新时间 - 10分钟
        // 正在请求中 - 1S
        if ((Math.abs(currentTime - LoginHelper.getFbConfigLong(updateTimeKey) * 1000) > 600000L
                || liveGroups == null || liveGroups.size() == 0)
                && (Math.abs(currentTime - lastRequestTime) > 1000L)) {
            lastRequestTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
}
