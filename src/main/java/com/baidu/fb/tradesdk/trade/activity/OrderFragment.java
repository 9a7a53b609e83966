/*
 * Shows the current day's entrusted orders in a pull-to-refresh list, loading them through
 * DayEntrustRequest and passing the rows to OrderQueryAdapter. loadOrders either sends the request
 * with the account's broker and session data or, when there is no session, hands an
 * OrderQueryCallback to the host AbstractTradeActivity. onResponse handles command 2010115, closes
 * both refresh indicators, and then shows a failure label, calls the activity's error processor,
 * shows an empty message or updates the list. Paging asks for 20 rows first and then for 20 more
 * than the rows already held, with the filter flag set. The orders and hasMoreData fields carry
 * state from one load to the next.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.adapter.OrderQueryAdapter;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;
import com.baidu.fb.tradesdk.trade.request.DayEntrustRequest;
import com.baidu.fb.tradesdk.trade.result.OrderQueryResult;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 委托查询列表
 */
public class OrderFragment extends BaseFragment implements TradeCallback {

    /**
     * Package-visible and set in onCreateView; onResponse and loadMore close its pull-up and
     * pull-down indicators after each reply.
     */
    PullToRefreshListView refreshList;

    private ListView listView;

    private OrderQueryAdapter adapter;

    private LayoutInflater inflater;

    private LinearLayout rootLayout;

    private TextView updateTimeText;

    private com.baidu.fb.widget.FbLoadingView loadingView;

    /**
     * Null until the first successful reply, which is what showLoadingIfEmpty and loadMore test to
     * see that nothing has loaded yet; a successful reply with no rows stores an empty list
     * instead of null.
     */
    private List<OrderQueryResult.OrderQuery> orders;

    private Intent intent;

    /**
     * count is the total number of rows asked for, not a page offset: a first load asks for 20 and
     * loadMore asks for 20 plus the rows held. filterByEntrust marks a load-more request, and
     * onResponse reads it back to decide how to compute hasMoreData.
     */
    final void loadOrders(int count, boolean filterByEntrust) {
        TradeAccount account = TradeStateManager.getInstance().getAccount();

        // With no account or no session key the query goes through the activity's registerCallback with
        // an OrderQueryCallback, which carries count and the filter flag so the load can be
        // repeated.
        if (account == null || TextUtils.isEmpty(account.getSessionKey())) {
            ((AbstractTradeActivity) getActivity()).registerCallback(new OrderQueryCallback(this, filterByEntrust, count));
        } else {
            DayEntrustRequest<OrderQueryResult> request = new DayEntrustRequest<>(getActivity());
            // ignoreError is read back in onResponse. While it is false, a nonzero errorNo is passed
            // to the activity's error processor instead of being treated as a plain failure.
            request.ignoreError = false;
            // The flag travels on the request itself, so the reply can tell a load-more apart from
            // a full reload without any fragment state.
            request.filterByPosition = filterByEntrust;
            request.queryDayEntrust(String.valueOf(count), String.valueOf(account.getBroker().brokerId),
                    String.valueOf(account.getBroker().acountType),
                    account.getSessionKey(),
                    account.getAccountNo(), account.getAccountId());
            // The reply arrives in onResponse, which casts the request back to DayEntrustRequest
            // to read ignoreError and filterByPosition.
            addTask(request);
        }
    }

    /**
     * The retry state is shown only when no list has loaded yet, so a failed refresh leaves a list
     * that is already on screen in place.
     */
    final void showLoadingIfEmpty() {
        if (orders == null) {
            loadingView.showRetry();
        }
    }

    /**
     * Writes a failure text into the activity's shared update-time label and fades it from full to
     * zero opacity over 1000 ms.
     */
    final void showUpdateFailed() {
        updateTimeText.setText("更新失败");
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        updateTimeText.startAnimation(animation);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        this.inflater = inflater;
        rootLayout = (LinearLayout) inflater.inflate(CPResourceUtil.getLayoutId("trade_transaction_fragment_order"), null);
        // updateTime is looked up in the activity's view tree, not in this fragment's layout, so
        // the label is shared with the position fragment; the fragment must already be attached
        // when this runs.
        updateTimeText = (TextView) getActivity().findViewById(CPResourceUtil.getIdId("updateTime"));
        loadingView = (com.baidu.fb.widget.FbLoadingView) rootLayout.findViewById(CPResourceUtil.getIdId("FbLoadingViewOrder"));
        // The fragment itself is the retry listener, so a tap on retry reaches onRetry.
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        // Keeps the loading view drawn above the list until a successful reply sets it to GONE.
        loadingView.bringToFront();

        refreshList = (PullToRefreshListView) rootLayout.findViewById(CPResourceUtil.getIdId("ListOrderPosi"));
        listView = refreshList.getRefreshableView();
        refreshList.setScrollLoadEnabled(true);

        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // A fully transparent cache colour hint stops the list from painting a solid background
        // while it scrolls.
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        adapter = new OrderQueryAdapter(getActivity(), inflater);
        listView.setAdapter(adapter);
        refreshList.setOnRefreshListener(new OrderRefreshListener(this));
        return rootLayout;
    }

    @Override
    public final void onResponse(ResponseMessage<?> responseMessage) {
        // Replies that arrive after the activity has started finishing are dropped, so no views
        // are touched.
        if (getActivity().isFinishing()) {
            return;
        }

        switch (responseMessage.getRequest().getCmd()) {
            case 2010115:
                // Runs before any branch, so the host's refresh indicator is reset whether the
                // load succeeded or failed.
                onComplete();

                refreshList.onPullUpRefreshComplete();
                // Both indicators are closed because either pull direction may have started this
                // load.
                refreshList.onPullDownRefreshComplete();

                ContentRequest<OrderQueryResult> request = (ContentRequest) responseMessage;
                OrderQueryResult result = request.getData();
                // Both flags are read from the request that produced this reply, as set in
                // loadOrders.
                boolean ignoreError = ((DayEntrustRequest)request.getRequest()).ignoreError;
                boolean filterByEntrust = ((DayEntrustRequest)request.getRequest()).filterByPosition;

                // Branches are tested in order: a transport error or missing body, then a nonzero
                // errorNo that is not ignored, then missing data, then any remaining errorNo. Only
                // a reply that passes all four updates the list.
                if (request.hasError() || result == null) {
                    // 其它错误
                    showUpdateFailed();
                    showLoadingIfEmpty();
                } else if (result.errorNo != 0 && !ignoreError) {
                    // The error processor receives the original request and an OrderErrorCallback
                    // bound to this fragment.
                    showUpdateFailed();
                    ((AbstractTradeActivity) getActivity()).getErrorProcessor()
                            .handleError(result.errorNo, result.errorMsg, request.getRequest(),
                                    new OrderErrorCallback(this));
                } else if (result.data == null) {
                    showUpdateFailed();
                    // The loading view replaces the list with a message that there are no entrusts
                    // today.
                    loadingView.showEmptyMessage("今日您暂无历史委托");
                } else if (result.errorNo != 0 || result.data == null) {
                    showUpdateFailed();
                    showLoadingIfEmpty();
                } else {
                    // Load-more replies leave the time labels alone; only a full reload stamps the
                    // update time.
                    if (!filterByEntrust) {
                        // The pattern gives month-day and 24-hour time with seconds, in the
                        // device's locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
                        String updatedAt = DateUtils.format2(System.currentTimeMillis(), dateFormat);
                        refreshList.setLastUpdatedLabel(LoginHelper.getApplication()
                                .getString(CPResourceUtil.getStringId("portfolio_msg_last_update"), updatedAt));
                        updateTimeText.setText(DateUtils.formatWithPattern(System.currentTimeMillis(), getString(CPResourceUtil.getStringId("market_update_seccess"))));
                        AlphaAnimation animation = new AlphaAnimation(1, 0);
                        animation.setDuration(1000);
                        updateTimeText.startAnimation(animation);
                    }

                    List<OrderQueryResult.OrderQuery> currentOrders = result.data.data;

                    refreshList.onPullUpRefreshComplete();

                    if (filterByEntrust) {
                        // A load-more asks for held+20 rows, so with 40 rows in the adapter a
                        // reply of 60 shows that a full extra page arrived and more may exist,
                        // while 55 means the list has ended. A first load only checks for a full
                        // page of 20.
                        hasMoreData = (currentOrders != null && currentOrders.size() - adapter.getCount() == 20);
                    } else {
                        hasMoreData = (currentOrders != null && currentOrders.size() == 20);
                    }

                    // The footer's end text tells an empty day apart from the end of a non-empty
                    // list.
                    if (currentOrders == null || currentOrders.size() == 0) {
                        ((RefreshFooterLayout) refreshList.getFooterLoadingLayout()).setNoMoreText("今日您暂无委托");
                    } else {
                        ((RefreshFooterLayout) refreshList.getFooterLoadingLayout()).setNoMoreText("没有更多了");
                    }

                    refreshList.setHasMoreData(hasMoreData);
                    // Because each load asks for a total count and not a page, the reply is used
                    // as the whole list and handed to the adapter.
                    orders = result.data.data;
                    if (orders == null) {
                        orders = new ArrayList<>();
                    }

                    if (orders != null) {
                        adapter.setQueries(orders);
                    }

                    // The loading view is hidden only on success; the failure branches leave it in
                    // its current state.
                    loadingView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(getString(CPResourceUtil.getStringId("msg_update_failed")));
            loadingView.showRetryWithAnimation();
        } else {
            loadOrders(20, false);
        }
    }

    public final void onEmpty() {
        // nothing
    }

    @Override
    public final void onTimeout() {
        // TradeActivity.onTimeout forwards here when this is the current page, and that gives a
        // full reload of the first 20 rows.
        loadOrders(20, false);
    }

    @Override
    public final void onComplete() {
        // For TradeActivity this resets the title-bar refresh animator to child 0.
        if (getActivity() instanceof TradeCallback) {
            ((TradeCallback) getActivity()).onComplete();
        }
    }

    /**
     * Records a leave event for this page and clears the intent built in onActivityResult.
     */
    public final void onHidden() {
        LogUtil.recordUserTapEvent(getActivity(), "History_Entrust_Page", false, null);
        intent = null;
    }

    /**
     * With no further pages or nothing loaded, it only closes the pull-up indicator. Otherwise it
     * asks for 20 rows beyond those held: with 40 held it requests 60, with the filter flag set.
     */
    protected final void loadMore() {
        if (!hasMoreData || orders == null) {
            refreshList.onPullUpRefreshComplete();
        } else {
            loadOrders(20 + orders.size(), true);
        }
    }

    /**
     * Starts true so the first pull-up is allowed; each successful reply computes it again.
     */
    private boolean hasMoreData = true;

    private OrderFragment self = this;

    public final boolean isAlive() {
        // True only while the fragment is attached to an activity that is not finishing.
        return (self != null) && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 200 stores the result code under QueryResult and starts a full reload;
            // TradeActivity forwards results here when this is the current page.
            case 200:
                intent = new Intent();
                intent.putExtra("QueryResult", resultCode);
                loadOrders(20, false);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Package-visible; setUserVisibleHint calls onHidden on a hide only while this is true.
     */
    boolean pendingHide = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint that super has just stored. Becoming visible posts an
        // OrderToggleTask to the main thread, and hiding runs onHidden only when pendingHide is
        // set, then flips it back to false.
        if (this.getUserVisibleHint()) {
            DateUtils.postToMainThread(new OrderToggleTask(this));
        } else {
            if (pendingHide) {
                onHidden();
                pendingHide = !pendingHide;
            }
        }
    }

}
