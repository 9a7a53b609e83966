/*
 * Shows the user's order history as a paged pull-to-refresh list, fed by the Robinhood orders
 * endpoint. The initial load, reload, pull-down refresh and scroll load-more all go through
 * loadOrders. A null or empty cursor replaces the list, while a cursor appends the next page. The
 * latest call and the last accepted page are kept, so stale replies are ignored and onLoadMore
 * knows whether a next page exists. A footer view reports loading, empty and error states, and
 * onLoadFinished ends both refresh indicators and shows an update-time or error toast.
 */
package com.baidu.fb.trade_us_robinhood.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.trade_common.listener.OnLoadListener;
import com.baidu.fb.trade_us_robinhood.DataProxy.TimeCallback;
import com.baidu.fb.trade_us_robinhood.DataProxy.TimeProxy;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;
import com.baidu.fb.trade_us_robinhood.adapter.OrderAdapter;
import com.baidu.fb.trade_us_robinhood.data.model.PositionTime;
import com.baidu.fb.trade_us_robinhood.helper.ListViewHelper;
import com.baidu.fb.trade_us_robinhood.helper.ResponseCallback;
import com.baidu.fb.trade_us_robinhood.helper.SessionHelper;
import com.baidu.fb.trade_us_robinhood.helper.TradeTimeHelper;
import com.baidu.fb.trade_us_robinhood.widget.StateFooterView;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.placingtrades.Order;
import com.robinhood.android.sdk.network.RobinhoodApi;

import retrofit2.Call;
import retrofit2.Response;

public class OrderActivity extends BaseMoreActivity<Order> implements RefreshListener<ListView>, OnLoadListener {

    private OrderAdapter adapter;
    /** The latest page request; replies to older ones are dropped. */
    private Call<PaginatedResponse<Order>> ordersCall;
    private PaginatedResponse<Order> pageResponse;

    private PullToRefreshListView refreshView;
    private StateFooterView emptyFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history_order);
        titleBar.setTitle("委托");
        adapter = new OrderAdapter(this, items);
        emptyFooter = new StateFooterView(this);

        refreshView = (PullToRefreshListView) findViewById(android.R.id.list);
        refreshView.getRefreshableView().setAdapter(adapter);
        // The list's own loading footer is hidden; emptyFooter, added below, shows the load state
        // instead.
        refreshView.getFooterLoadingLayout().setVisibility(View.GONE);
        refreshView.getRefreshableView().addFooterView(emptyFooter);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);

        refreshView.getRefreshableView().setDividerHeight(0);

        titleBar.setActionBarRefresh(this);
        titleBar.setRefreshVisible(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void loadInitial() {
        super.loadInitial();
        loadOrders(null);
    }

    /**
     * Without a session no request is made: the footer shows state 3 if the list is empty, and the
     * load finishes as failed. Otherwise the new call is stored in ordersCall before it is queued,
     * so a reply to any earlier call fails the request comparison in onSuccess.
     */
    private void loadOrders(final String cursor) {
        if (!SessionHelper.isLoggedIn()) {
            if (adapter.getCount() == 0) {
                emptyFooter.setState(3);
            }
            onLoadFinished(false);
            return;
        }

        ordersCall = RobinhoodApi.getService().getOrders(cursor);
        if (adapter.getCount() == 0) {
            emptyFooter.setState(0);
        }
        final OrderActivity activity = this;
        ordersCall.enqueue(new ResponseCallback<PaginatedResponse<Order>>(activity) {

            // Ends the activity's loading state, then sets the footer from the list size. On
            // success an empty list gets the no-history text and a filled list gets state 1; on
            // failure only an empty list changes, to state 3.
            @Override
            public void onLoadFinished(boolean success) {
                activity.onLoadFinished(success);
                if (success) {
                    if (adapter.getCount() == 0) {
                        emptyFooter.setStateText("暂无历史委托");
                    } else {
                        emptyFooter.setState(1);
                    }
                } else {
                    if (adapter.getCount() == 0) {
                        emptyFooter.setState(3);
                    }
                }
            }

            @Override
            public void onSuccess(Call<PaginatedResponse<Order>> call, Response<PaginatedResponse<Order>> response) {
                // Requests are compared by their string form. For example, a load-more reply that
                // arrives after a refresh has started carries a different URL and is discarded,
                // leaving pageResponse and items unchanged.
                if (TextUtils.equals(ordersCall.request().toString(), call.request().toString())) {
                    pageResponse = response.body();
                    // A first-page reply resets the scroll position and replaces the items; a
                    // later page is appended.
                    if (TextUtils.isEmpty(cursor)) {
                        ListViewHelper.resetPosition(refreshView.getRefreshableView());
                        items.clear();
                    }
                    items.addAll(response.body().getResults());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<PaginatedResponse<Order>> call, Response<PaginatedResponse<Order>> response) {

            }
        });
    }


    @Override
    public final void onReload() {
        loadOrders(null);
    }

    @Override
    public void onLoadMore() {
        // TradeTimeHelper turns the server's next link into a cursor. If no page has loaded yet or
        // there is no next link, the list is marked as having no more data.
        if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getNext())) {
            loadOrders(TradeTimeHelper.getNextPageUrl(pageResponse.getNext()));
        } else {
            refreshView.setHasMoreData(false);
        }
    }

    @Override
    public final void onLoadFinished(boolean success) {
        final OrderActivity activity = this;
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (success) {
            // The update-time toast and the last-updated label are set only when the helper
            // returns non-empty toast text.
            TimeProxy.load(new TimeCallback() {
                @Override
                public void onTimeLoaded(PositionTime time) {
                    final String lastUpdatedLabel = TradeTimeHelper.getLastUpdatedLabel(time);
                    final String toastText = TradeTimeHelper.getToastText(time);
                    if (!TextUtils.isEmpty(toastText)) {
                        activity.titleBar.setToastText(toastText);
                        activity.titleBar.showToast();
                        refreshView.setLastUpdatedLabel(lastUpdatedLabel);
                    }
                }
            });
        } else {
            final String toastText = TradeTimeHelper.getErrorToastText(false);
            titleBar.setToastText(toastText);
            titleBar.showToast();
        }
    }

    /**
     * pageResponse is cleared after the call is queued, which is still before the asynchronous
     * reply can set it again, so load-more reports no more data until the new first page arrives.
     */
    @Override
    public void onRefresh() {
        loadOrders(null);
        pageResponse = null;
    }
}
