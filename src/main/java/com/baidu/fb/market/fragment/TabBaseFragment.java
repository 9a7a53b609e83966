/*
 * Abstract base for market tab pages built on a pull-to-refresh pinned expandable list with a
 * loading view. onCreateView inflates the layout, calls the onInitViews hook, then sets up the
 * list and attaches the refresh, retry and retry-animation listeners; onActivityCreated reports an
 * initial non-empty load state and shows the loading view. Subclasses fetch data through
 * requestData and requestMoreData and set groupAdapter, whose groups feed the pinned header:
 * getHeaderView builds it and updateHeader fills it for the top group. A host can observe refresh
 * progress and subtitle text by setting a RefreshListener.
 */
package com.baidu.fb.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.market.data.ResultBase;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.market.fragment.ui.RankAdapter;
import com.baidu.fb.widget.FbLoadingView;

/**
 * Base fragment holding a pull-to-refresh {@link PinnedExpandableListView}, with refresh, retry and
 * load-more handling.
 */

public abstract class TabBaseFragment extends BaseFragment implements PinnedExpandableListView.HeaderUpdateListener {

    /**
     * Shared by all instances and read from resources only once, by the first fragment to reach
     * onActivityCreated.
     */
    private static String updateSuccessText = null;

    protected PinnedExpandableListView expandableListView;

    protected FbLoadingView loadingView;

    protected PullToRefreshPinnedExpandableListView pullRefreshList;

    protected RankAdapter groupAdapter;

    /**
     * Index of the group last shown in the pinned header, set by updateHeader; -1 until then.
     */
    protected int expandedGroupIndex = -1;

    // refreshListener
    protected RefreshListener refreshListener;

    private String scopeKey = null;

    /**
     * Expands groups 0 to count-1; a null adapter does nothing.
     */
    protected static void expandAllGroups(ExpandableListView expandableListView, BaseExpandableListAdapter groupAdapter) {
        if (groupAdapter != null) {
            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        }
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // 虚类，不需要实现此方法
        return null;
    }

    public final String getUpdateText(ResultBase stockData) {
        // Formats the data's update time with the market-update pattern string; null data gives an
        // empty string.
        if (stockData != null) {
            return DateUtils.formatWithPattern(stockData.updateTime, getString(R.string.market_update_seccess));
        }
        return "";
    }

    @Override
    public void updateHeader(View headerView, int groupPosition) {
        // Expects a header made by getHeaderView, since it reads the GroupViewHolder tag; nothing
        // happens without an adapter or for a negative position.
        if (groupAdapter != null && groupPosition >= 0) {
            RankGroup group = (RankGroup) groupAdapter.getGroup(groupPosition);
            GroupViewHolder holder = (GroupViewHolder) headerView.getTag();
            holder.titleText.setText(group.getCode());

            // An expanded group shows the down arrow and the more button; a collapsed group shows
            // the up arrow and hides the more button while keeping its space.
            if (expandableListView.isGroupExpanded(groupPosition)) {
                holder.indicatorImage.setImageResource(R.drawable.market_down_expand);
                holder.moreImage.setVisibility(View.VISIBLE);
            } else {
                holder.indicatorImage.setImageResource(R.drawable.market_up_expand);
                holder.moreImage.setVisibility(View.INVISIBLE);
            }

            expandedGroupIndex = groupPosition;
        }

    }

    public final void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Request data to refresh views
     */
    public abstract void requestData(boolean isPull);

    /**
     * subclass overrides if needed
     */
    protected void onLoadStateChanged(boolean isRefresh, boolean isEmpty) {

    }

    public abstract void requestMoreData(boolean isPull);

    @Override
    public View getHeaderView() {
        // The header is fixed at 30dp high and carries its holder as a tag, so updateHeader can
        // fill it without searching the view tree.
        View v = View.inflate(this.getActivity(), R.layout.list_group_market, null);
        GroupViewHolder holder = new GroupViewHolder();
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(this.getActivity(), 30));
        v.setLayoutParams(lp);
        holder.titleText = (TextView) v.findViewById(R.id.text);
        holder.moreImage = (ImageView) v.findViewById(R.id.moreImage);
        holder.indicatorImage = (ImageView) v.findViewById(R.id.image);
        v.setTag(holder);

        holder.moreImage.setOnClickListener(new TabClickListener(this));
        return v;
    }

    @Override
    public final void initViews() {
        // do nothing
    }

    /**
     * Invoked from onCreateView once the list view has been obtained.
     */
    protected void onInitViews() {
    }

    protected void onLoginRequired() {
        // After the network-error check, data is requested again as a non-pull load.
        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true);
        requestData(false);
    }

    public final String getScopeKey() {
        return scopeKey;
    }

    public final void setScopeKey(String scopeKey) {
        this.scopeKey = scopeKey;
    }

    public static final class GroupViewHolder {
        TextView titleText;
        ImageView indicatorImage;
        ImageView moreImage;

        protected GroupViewHolder() {
        }
    }

    /**
     * Notifies the host of refresh state and subTitle changes.
     */
    public interface RefreshListener {
        /**
         * Callback when refresh started.
         */
        void onRefreshStart();

        /**
         * Callback when refresh stopped.
         */
        void onRefreshStop(int code);

        /**
         * Callback when subTitle changed.
         * 
         * @param subTitle the subTitle of fragment
         */
        void onSubTitleChanged(String subTitle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Filled here because reading a string needs an attached activity.
        if (updateSuccessText == null) {
            updateSuccessText = this.getActivity().getString(R.string.update_success);
        }

        // Reports a non-refresh, non-empty state before the spinner is shown; subclasses may react
        // in onLoadStateChanged.
        onLoadStateChanged(false, false);
        loadingView.showLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_market_base, container, false);
        pullRefreshList = (PullToRefreshPinnedExpandableListView) root.findViewById(R.id.pullExpandableListView);
        loadingView = (FbLoadingView) root.findViewById(R.id.viewLoading);
        expandableListView = pullRefreshList.getRefreshableView();

        // Subclasses run before the list settings below are applied, so these settings override
        // anything onInitViews sets for the group indicator, divider or header listener.
        onInitViews();

        expandableListView.setGroupIndicator(null);
        expandableListView.setDividerHeight(0);
        expandableListView.setOnHeaderUpdateListener(this);
        pullRefreshList.setOnRefreshListener(new TabRefreshListener(this));

        loadingView.setOnClickRetryListener(new TabRetryListener(this));
        loadingView.setOnClickRetryAnimationListener(new TabErrorListener(this));

        return root;
    }
}
