/*
 * Provides the shared layout and wiring for a market tab page: a pull-to-refresh pinned expandable
 * list, a loading view and a hidden title bar. onCreateView inflates the layout and lets a
 * subclass adjust views through initViews(View). It then configures the list and attaches the
 * refresh, retry and header listeners. onActivityCreated triggers the first requestData(false) and
 * shows the loading state. Subclasses must implement requestMoreData, while requestData and
 * initViews(View) are empty hooks here.
 */
package com.baidu.fb.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.widget.FbLoadingView;

public abstract class MarketTabBaseFragment extends BaseFragment implements
        PinnedExpandableListView.HeaderUpdateListener {


    /**
     * The inner list taken from pullListView in onCreateView.
     */
    public PinnedExpandableListView refreshableListView;

    /**
     * Never assigned here; expandAllGroups and updateHeader both allow it to be null.
     */
    public BaseExpandableListAdapter expandableAdapter;
    public PullToRefreshPinnedExpandableListView pullListView;
    /**
     * Set through setRefreshListener and only stored by this class.
     */
    protected TabBaseFragment.RefreshListener tabCallback;
    protected RelativeLayout titleBar;

    protected FbLoadingView loadingView;
    protected RetryCallback retryCallback;


    /**
     * Called from onCreateView after the views are looked up but before the list is configured.
     * Any group indicator, divider height, header listener or group click listener a subclass sets
     * here is therefore overwritten.
     */
    protected void initViews(final View view) {

    }

    /**
     * @see BaseFragment#createView(LayoutInflater)
     */
    @Override
    public final View createView(final LayoutInflater inflater) {
        return null;
    }

    public abstract void requestMoreData(final boolean isPolling);



    /**
     * @see BaseFragment#initViews()
     */
    @Override
    public final void initViews () {

    }

    /**
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request is issued and the loading view shown only after onCreateView has set
        // loadingView.
        requestData(false);
        loadingView.showLoading();
    }


    /**
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup,
     *      android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_market_base, container, false);
        titleBar = (RelativeLayout) view.findViewById(R.id.titleBarView);
        // The title bar is hidden on every tab page.
        titleBar.setVisibility(View.GONE);

        pullListView = (PullToRefreshPinnedExpandableListView) view.findViewById(R.id
                .pullExpandableListView);
        loadingView = (FbLoadingView) view.findViewById(R.id.viewLoading);
        refreshableListView = (PinnedExpandableListView) pullListView.getRefreshableView();
        initViews(view);

        refreshableListView.setGroupIndicator(null);
        refreshableListView.setDividerHeight(0);
        refreshableListView.setOnHeaderUpdateListener(this);

        pullListView.setOnRefreshListener(new MarketTabRefreshHandler(this));

        loadingView.setOnClickRetryListener(new MarketTabRetryListener(this));
        loadingView.setOnClickRetryAnimationListener(new MarketTabErrorListener(this));

        // With a null listener, group clicks fall back to the list's default expand and collapse
        // behavior.
        refreshableListView.setOnGroupClickListener(null);

        return view;


    }


    @Override
    public void updateHeader(final View view, final int groupPosition) {
        if (expandableAdapter != null && groupPosition < 0) {
        }
    }


    public void setRefreshListener(final TabBaseFragment.RefreshListener refreshListener){
        tabCallback = refreshListener;
    }

    protected void requestData(final boolean isPolling) {

    }

    @Override
    public final View getHeaderView() {
        // Builds a new 24 dp tall group header on each call, tagging it with a ViewHolder so
        // callers can reach titleText and rightText.
        final View view = View.inflate(getActivity(), R.layout.list_group_wait_market, null);
        final ViewHolder holder = new ViewHolder();

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getActivity(), 24.0F));
        view.setLayoutParams(params);
        holder.titleText = (TextView) view.findViewById(R.id.text);
        holder.rightText = (TextView) view.findViewById(R.id.rightTextView);
        view.findViewById(R.id.topLine);
        view.setTag(holder);

        holder.rightText.setOnClickListener(new MarketTabActionClickListener(this));
        return view;
    }


    /**
     * 全部展开行情表格
     */
    protected static void expandAllGroups(final ExpandableListView pinnedListView,
            final BaseExpandableListAdapter listAdapter) {
        // A null adapter does nothing. Otherwise each group from 0 to getGroupCount() - 1 is
        // expanded; for example, three groups expand 0, 1 and 2.
        if (listAdapter != null) {
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                pinnedListView.expandGroup(i);
            }
        }
    }

    public interface RetryCallback {
        void onRetry();
    }

    /**
     * 分组标题视图中的控件
     */
    public final class ViewHolder {

        public TextView titleText;
        public TextView rightText;

        /**
         * The holder is a non-static inner class, so each instance belongs to a fragment instance;
         * its protected constructor limits creation to this package and subclasses.
         */
        protected ViewHolder() {

        }
    }


}
