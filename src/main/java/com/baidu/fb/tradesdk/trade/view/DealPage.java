/*
 * Shows today's executed trades in a pull-to-refresh list and reports each finished load back to
 * its fragment. initView must run first, since it binds the views, adapter, footer, retry and
 * refresh listeners that every other method uses. Loads go through loadDeals, which either queues
 * a DayBusinessRequest on the fragment or, without an account session, registers a callback on the
 * activity. Responses are passed to onDataLoaded, which sets dealQueries and hasMore and updates
 * the list and the status text. loadMore and showEmptyView then decide their next step from those
 * two fields.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.activity.TransactionFragment;
import com.baidu.fb.tradesdk.trade.adapter.DealQueryAdapter;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;
import com.baidu.fb.tradesdk.trade.request.DayBusinessRequest;
import com.baidu.fb.tradesdk.trade.result.DealQueryResult;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 当日成交记录
 * 
 */
public class DealPage extends LinearLayout implements TradeCallback{
    // 成交记录页展示列表的记录
    private List<DealQueryResult.DealQuery> dealQueries;
    /**
     * Holds the rows shown; onDataLoaded hands it the whole returned list on every successful
     * load.
     */
    DealQueryAdapter adapter;
    // 是否还有更多
    private boolean hasMore = true;
    // 成交记录页面要显示的控件
    PullToRefreshListView pullListView;
    /**
     * Covers the list until a result arrives, then is hidden; on failure it shows retry or an
     * empty message instead.
     */
    FbLoadingView loadingView;
    BaseFragment fragment;
    private View rootView;
    /**
     * Found in the activity's layout, not in rootView; it shows the update time or a failure text
     * that fades out.
     */
    private TextView updateTimeView;
    // 加载失败后点击重试的监听
    private FbLoadingView.OnRetryListener retryListener = new DealPageLoadingListener(this);
    // listView部分
    private ListView listView;
    /**
     * Inflated footer placed below the trade rows.
     */
    private LinearLayout footerView;

    public DealPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * page初始化
     */
    public final void initView(BaseFragment baseFragment, LayoutInflater inflater, View root) {
        // Stores the fragment and root first, because every lookup below goes through one of them.
        rootView = root;
        fragment = baseFragment;
        updateTimeView = (TextView) fragment.getActivity().findViewById(
                CPResourceUtil.getIdId("updateTime"));
        loadingView = (FbLoadingView) rootView
                .findViewById(CPResourceUtil.getIdId("FbLoadingViewQuery"));
        loadingView.setOnClickRetryListener(retryListener);
        // The loading state is shown immediately and brought in front so the empty list is hidden
        // until data arrives.
        loadingView.showLoading();
        loadingView.bringToFront();
        pullListView = (PullToRefreshListView) rootView
                .findViewById(CPResourceUtil.getIdId("ListQueryPosi"));
        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        footerView = (LinearLayout) inflater.inflate(CPResourceUtil
                .getLayoutId("trade_transaction_list_deal_footer"), null);
        // The footer is added before setAdapter, as ListView on older platform versions requires.
        listView.addFooterView(footerView);
        pullListView.setScrollLoadEnabled(true);
        pullListView.findViewById(CPResourceUtil.getIdId("Footer")).setOnClickListener(
                new DealHistoryClickListener(this));
        adapter = new DealQueryAdapter(fragment.getActivity(), inflater);
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new DealPageRefreshListener(this));
    }

    /**
     * 刷新操作
     */
    public final void refreshOnTap() {
        // Logs the tap and then reloads the first 20 records as a fresh load; the fragment must be
        // a TransactionFragment or the cast fails.
        LogUtil.recordUserTapEvent(getContext(), "Today_Deal_Page",
                true, null);
        ((TransactionFragment) fragment).getResultIntent();
        loadDeals(20, false);
    }

    /**
     * 成交记录页面加载数据
     * 
     * @param offset 查询的记录条数
     * @param filterByPosition 是否为加载更多
     */
    final void loadDeals(int offset, boolean filterByPosition) {
        // A request is sent only with an account holding a non-empty session key. Otherwise a
        // DealPageQueryCallback with the same count and mode is registered on the activity, which
        // must be an AbstractTradeActivity.
        TradeAccount account = TradeStateManager.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.getSessionKey())) {
            DayBusinessRequest request = new DayBusinessRequest<>(fragment.getActivity());
            // ignoreError false sends server errors to the activity's error processor.
            // filterByPosition travels with the request, so onDataLoaded can tell a load-more
            // reply from a fresh one.
            request.ignoreError = false;
            request.filterByPosition = filterByPosition;
            // Every argument is sent as a string: record count, broker id, account type, session
            // key, account number and account id.
            request.queryDayBusiness(String.valueOf(offset), String.valueOf(account.getBroker()
                    .brokerId),
                    String.valueOf(account.getBroker().acountType), account
                            .getSessionKey(), account.getAccountNo(), account.getAccountId());
            // The fragment runs the request; its reply comes back through onDataLoaded.
            fragment.addTask(request);
        } else {
            ((AbstractTradeActivity) fragment.getActivity()).registerCallback(
                    new DealPageQueryCallback(this, filterByPosition, offset));
        }
    }

    /**
     * 数据加载完成回调
     */
    public final void onDataLoaded(ResponseMessage<?> responseMessage) {
        // Only command 2010113 is handled; any other response is ignored, and onComplete is not
        // called for it.
        switch (responseMessage.getRequest().getCmd()) {
            case 2010113:
                // Both refresh indicators are stopped first, whatever the outcome.
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                ContentRequest<?> request = (ContentRequest<?>) responseMessage;
                DealQueryResult dealQueryResult = (DealQueryResult) request.getData();
                boolean ignoreError = ((DayBusinessRequest) request.getRequest()).ignoreError;
                boolean filterByPosition = ((DayBusinessRequest) request.getRequest())
                        .filterByPosition;
                // Branches are checked in this order: transport failure or no result, a
                // non-ignorable server error, no data block, then success. A server error with
                // ignoreError set and data present falls to the last else and counts as a failure.
                if (request.hasError() || dealQueryResult == null) {
                    showUpdateFailed();
                    showEmptyView();
                } else if (dealQueryResult.errorNo != 0 && !ignoreError) {
                    // The activity's error processor receives the error code, message and original
                    // request, plus a DealPageErrorCallback for this page.
                    showUpdateFailed();
                    ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(
                            dealQueryResult.errorNo, dealQueryResult.errorMsg, request.getRequest(),
                            new DealPageErrorCallback(this));
                } else if (dealQueryResult.data == null) {
                    // A reply without a data block shows the empty message rather than retry.
                    showUpdateFailed();
                    loadingView.showEmptyMessage(null);
                } else if (dealQueryResult.errorNo == 0 && dealQueryResult.data != null) {
                    // Only a fresh load refreshes the pull-down "last updated" label (month-day
                    // and time) and the status text; a load-more leaves both unchanged.
                    if (!filterByPosition) {
                        String dateFormat = DateUtils.format2(System.currentTimeMillis(),
                                new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                        pullListView.setLastUpdatedLabel(LoginHelper.getApplication().getString(
                                CPResourceUtil.getStringId("portfolio_msg_last_update"), dateFormat));
                        updateTimeView.setText(DateUtils.formatWithPattern(System
                                .currentTimeMillis(), fragment.getString(CPResourceUtil
                                .getStringId("market_update_seccess"))));
                        // The status text fades from opaque to invisible over 1000 ms.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(1000);
                        updateTimeView.startAnimation(alphaAnimation);
                    }
                    // DealOrderHint is shown for a null or empty list and hidden otherwise; the
                    // layout may lack it, hence the null checks.
                    if (dealQueryResult.data.data == null || dealQueryResult.data.data.size() == 0) {
                        View dealOrderHintView = rootView.findViewById(CPResourceUtil
                                .getIdId("DealOrderHint"));
                        if (dealOrderHintView != null) {
                            dealOrderHintView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        View dealOrderHintView = rootView
                                .findViewById(CPResourceUtil.getIdId("DealOrderHint"));
                        if (dealOrderHintView != null) {
                            dealOrderHintView.setVisibility(View.GONE);
                        }
                    }
                    List<DealQueryResult.DealQuery> currDealQueries = dealQueryResult.data.data;
                    pullListView.onPullUpRefreshComplete();
                    // A load-more asked for everything shown plus 20, so more may remain only when
                    // exactly 20 new rows came back. Example: 20 shown and 40 returned gives 40 -
                    // 20 = 20, so hasMore is true; 33 returned makes it false.
                    if (filterByPosition) {
                        hasMore = currDealQueries != null
                                && currDealQueries.size() - adapter.getCount() == 20;
                    } else {
                        // A fresh load asks for 20 rows, so more may exist only when exactly 20
                        // came back; 13 rows means the end of the list.
                        hasMore = !(currDealQueries == null || currDealQueries.size() != 20);
                    }
                    ((RefreshFooterLayout) pullListView.getFooterLoadingLayout()).setNoMoreText("");
                    pullListView.setHasMoreData(hasMore);
                    dealQueries = dealQueryResult.data.data;
                    // A null list becomes an empty one, so dealQueries is non-null after any
                    // successful load and showEmptyView will not offer retry over it.
                    if (dealQueries == null) {
                        dealQueries = new ArrayList<DealQueryResult.DealQuery>();
                    }
                    if (dealQueries != null) {
                        adapter.setQueries(dealQueries);
                        adapter.notifyDataSetChanged();
                    }
                    loadingView.setVisibility(View.GONE);
                } else {
                    showUpdateFailed();
                    showEmptyView();
                }
                // Every handled response ends by notifying the fragment, including the failure
                // branches.
                onComplete();
                break;
        }
    }

    /**
     * 更新失败
     */
    final void showUpdateFailed() {
        // The failure text is a literal rather than a string resource, and it fades out like the
        // success text.
        updateTimeView.setText("更新失败");
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        updateTimeView.startAnimation(alphaAnimation);
    }

    /**
     * 显示空页面
     */
    final void showEmptyView() {
        // Retry appears only while nothing has ever loaded; after a list was shown, a later
        // failure keeps the old rows and changes only the status text.
        if (dealQueries == null) {
            loadingView.showRetry();
        }
    }

    /**
     * 所在页面的Activity是否仍然可用
     */
    final boolean isFragmentAlive() {
        // True only when the fragment is attached to an activity that is not finishing.
        return fragment != null && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing();
    }

    /**
     * 是否加载更多
     */
    protected final void loadMore() {
        // Needs hasMore and a loaded list, otherwise it just stops the pull-up indicator. The
        // request asks for all rows shown plus 20: with 20 shown it asks for 40, and the reply
        // replaces the list.
        if (hasMore && !(dealQueries == null)) {
            int offset = dealQueries.size() + 20;
            loadDeals(offset, true);
        } else {
            pullListView.onPullUpRefreshComplete();
        }
    }

    /**
     * 操作完成回调
     */
    @Override
    public final void onComplete() {
        // Forwards the notification only when the fragment itself implements TradeCallback.
        if (fragment instanceof TradeCallback) {
            ((TradeCallback) fragment).onComplete();
        }
    }

    /**
     * 操作超时回调
     */
    @Override
    public final void onTimeout() {
        // A timeout restarts with a fresh first-page load of 20 records.
        loadDeals(20, false);
    }
}
