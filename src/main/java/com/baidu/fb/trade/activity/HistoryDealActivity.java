/*
 * Lists this month's deals of the broker account, one page of 20 at a time. onResume reloads
 * through queryDeals, and each pull-up asks the server again for every deal so far plus one more
 * page. onResponse takes only replies of command 2010114 and passes all others to the parent. A
 * good reply replaces the whole list in the adapter, and a failed one shows the retry view only
 * while nothing is listed. The deals list and hasMoreData are the state shared between loadMore
 * and onResponse.
 */
package com.baidu.fb.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.adapter.DealHistoryAdapter;
import com.baidu.fb.trade.result.DealHistoryQueryResult;
import com.baidu.fb.trade_widget.FbLoadingView;

import java.util.List;

/**
 * This month's deals of the bound broker account, 20 per page; pull down reloads, pull up loads
 * the next page.
 */
public class HistoryDealActivity extends AbstractTradeActivity {
    private static final int PAGE_SIZE = 20;

    FbLoadingView loadingView;
    private PullToRefreshListView dealListView;
    private DealHistoryAdapter adapter;
    private List<DealHistoryQueryResult.DealHistoryQuery> deals;
    /**
     * Starts true, and onResponse sets it after each list that arrives.
     */
    private boolean hasMoreData = true;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, HistoryDealActivity.class));
    }

    /** Asks the queue for query authority, then HistoryDealQueryCallback sends the request. */
    private void queryDeals(int count, boolean forceRefresh, boolean silent) {
        postRequest(new HistoryDealQueryCallback(this, forceRefresh, silent, count));
    }

    final void reload() {
        queryDeals(PAGE_SIZE, true, false);
    }

    /**
     * Asks for the loaded count plus a page rather than an offset. With 40 deals shown it requests
     * 60 and gets the whole list back. Before the first list arrives, or once a short page has
     * come, it only ends the pull-up animation.
     */
    final void loadMore() {
        if (!hasMoreData || deals == null) {
            dealListView.onPullUpRefreshComplete();
        } else {
            queryDeals(deals.size() + PAGE_SIZE, false, true);
        }
    }

    final void showLoadingIfEmpty() {
        // Keeps a list that is already shown when a later query fails, and offers retry only on a
        // blank page.
        if (deals == null || deals.isEmpty()) {
            loadingView.showRetry();
        }
    }

    @Override
    public void onResponse(ResponseMessage<?> response) {
        if (!(response instanceof ContentRequest) || response.getRequest().getCmd() != 2010114) {
            super.onResponse(response);
            return;
        }
        // Both pull indicators are ended because the reply does not say whether a pull-down or a
        // pull-up started the query.
        dealListView.onPullUpRefreshComplete();
        dealListView.onPullDownRefreshComplete();
        ContentRequest<?> content = (ContentRequest<?>) response;
        DealHistoryQueryResult result = (DealHistoryQueryResult) content.getData();
        // A transport error or a missing body counts the same as an empty failure.
        if (content.hasError() || result == null) {
            showLoadingIfEmpty();
        } else if (result.errorNo != 0) {
            getErrorProcessor().handleError(result.errorNo, result.errorMsg, content.getRequest(),
                    new HistoryDealErrorCallback(this));
        } else if (result.data == null || result.data.data == null || result.data.data.isEmpty()) {
            loadingView.showEmptyMessage("本月您暂无历史成交");
        } else {
            deals = result.data.data;
            // A full multiple of the page size means more may follow. For example 40 deals gives
            // true and 37 gives false, which stops further pull-ups in loadMore.
            hasMoreData = deals.size() % PAGE_SIZE == 0;
            dealListView.setHasMoreData(hasMoreData);
            adapter.setDeals(deals);
            adapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_history_deal_acitvity);
        loadingView = (FbLoadingView) findViewById(R.id.FbLoadingViewQuery);
        loadingView.setOnClickRetryListener(new HistoryDealLoadingListener(this));
        // The loading view is shown before the first query, which onResume sends.
        loadingView.showLoading();
        ((TextView) findViewById(R.id.titleText)).setText("月历史成交");
        findViewById(R.id.backImage).setOnClickListener(new HistoryDealCloseListener(this));
        dealListView = (PullToRefreshListView) findViewById(R.id.ListQueryPosi);
        ListView listView = dealListView.getRefreshableView();
        adapter = new DealHistoryAdapter(getApplicationContext(), getLayoutInflater());
        listView.setAdapter(adapter);
        // Turns on pull-up loading. Pull events are handled by HistoryDealRefreshListener.
        dealListView.setScrollLoadEnabled(true);
        dealListView.setOnRefreshListener(new HistoryDealRefreshListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so the list is fetched again after leaving it. The
        // query is forced and not silent.
        reload();
        LogUtil.recordUserTapEvent(this, "History_Deal_Page", true, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "History_Deal_Page", false, null);
    }
}
