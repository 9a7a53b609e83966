/*
 * Shows today's orders (今日委托) in a pull-to-refresh list, with the same flow as the history page.
 * loadOrders posts a request through the host AbstractTradeActivity, asking for a total row count.
 * handleResult consumes the reply, replacing the cached list, recomputing the paging flag and
 * updating a status label found in the activity. Activity results and visibility changes drive
 * reloads, and reportPageEnd logs a page event and discards any stored result.
 */
package com.baidu.fb.trade.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.adapter.OrderQueryAdapter;
import com.baidu.fb.trade.request.DayEntrustRequest;
import com.baidu.fb.trade.result.OrderQueryResult;
import com.baidu.fb.widget.FbLoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 今日委托。
 */
public class OrderFragment extends BaseFragment {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private OrderQueryAdapter adapter;

    private LayoutInflater inflater;

    /**
     * Paging flag, recomputed from each successful reply and read by loadMore.
     */
    private boolean hasMore = true;

    /**
     * Null until the first successful reply, then never null again; this is how "never loaded" is
     * told apart from "empty".
     */
    private List<OrderQueryResult.OrderQuery> orders;

    private LinearLayout rootView;

    private FbLoadingView loadingView;

    private TextView updateTimeView;

    /**
     * Built by onActivityResult, read by reloadAfterResult, and cleared by reportPageEnd.
     */
    private Intent resultIntent;

    private OrderFragment self = this;

    /**
     * Only while true does hiding the page run reportPageEnd, after which it is reset to false.
     */
    boolean loaded = false;

    @Override
    public final View createView(LayoutInflater inflater) {
        this.inflater = inflater;
        // 默认页
        rootView = (LinearLayout) inflater.inflate(R.layout.trade_transaction_fragment_order, null);

        // Looked up in the activity's layout rather than rootView, so the activity's content view
        // must already be set.
        updateTimeView = (TextView) getActivity().findViewById(R.id.updateTime);

        // 数据加载中视图
        loadingView = (FbLoadingView) rootView.findViewById(R.id.FbLoadingViewOrder);
        loadingView.setOnClickRetryListener(this);
        // The loading state covers the list until handleResult hides it or replaces it with an
        // empty or retry message.
        loadingView.showLoading();
        loadingView.bringToFront();

        // 委托列表
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ListOrderPosi);
        listView = (ListView) refreshListView.getRefreshableView();
        // Scroll-to-end loading is enabled; whether the footer offers more is set by handleResult
        // through setHasMoreData.
        refreshListView.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        adapter = new OrderQueryAdapter(getActivity(), inflater);
        listView.setAdapter(adapter);
        // Pull and scroll refresh events go to a listener holding this fragment.
        refreshListView.setOnRefreshListener(new OrderRefreshListener(this));
        return rootView;
    }

    @Override
    public final void handleResult(ResponseMessage<?> resultData) {
        // Replies are ignored once the activity is missing or finishing.
        if (!isActivityAlive()) {
            return;
        }

        // Only command id 2010115 is acted on.
        switch (resultData.getRequest().getCmd()) {
            case 2010115:
                // Both indicators are completed up front, so neither keeps spinning on an error
                // path.
                refreshListView.onPullDownRefreshComplete();

                refreshListView.onPullUpRefreshComplete();

                ContentRequest<?> request = (ContentRequest<?>) resultData;
                OrderQueryResult result = (OrderQueryResult) request.getData();
                // silentRefresh and more read the same hasMore flag. When true, it lets a non-zero
                // errorNo bypass the error processor and makes hasMore compare the gain in rows.
                boolean silentRefresh = ((DayEntrustRequest) request.getRequest()).hasMore;
                boolean more = ((DayEntrustRequest) request.getRequest()).hasMore;
                if (!request.hasError() && result != null) {
                    if (result.errorNo == 0 || silentRefresh) {
                        // A reply with no body shows the failure label and today's empty message,
                        // and leaves the cached list and adapter as they were.
                        if (result.data == null) {
                            // 无数据时显示委托列表空视图
                            showUpdateFailed();
                            loadingView.showEmptyMessage("今日您暂无历史委托");
                            return;
                        }

                        if (result.errorNo == 0 && result.data != null) {
                            // The timestamp and the fading status text are updated only for
                            // unflagged loads.
                            if (!more) {
                                String updateTime = DateUtils.format2(System.currentTimeMillis(),
                                        new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                                refreshListView.setLastUpdatedLabel(FbApplication.getInstance()
                                        .getString(R.string.portfolio_msg_last_update, updateTime));
                                updateTimeView.setText(DateUtils.formatWithPattern(System.currentTimeMillis(), getString(R.string.market_update_seccess)));
                                AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
                                fadeOut.setDuration(1000);
                                updateTimeView.startAnimation(fadeOut);
                            }

                            List<OrderQueryResult.OrderQuery> orders = result.data.data;

                            refreshListView.onPullDownRefreshComplete();
                            // On a flagged load the adapter still has the old rows: 20 held and 40
                            // returned gives a gain of 20, so more may follow; 33 returned gives
                            // 13 and stops. An unflagged load allows more only when exactly 20
                            // rows return.
                            if (more) {
                                if (orders != null && orders.size() - adapter.getCount() == 20) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                            } else {
                                if (orders != null && orders.size() == 20) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                            }

                            // An empty or missing list switches the footer to today's no-orders
                            // text.
                            if (orders != null && orders.size() != 0) {
                                ((RefreshFooterLayout) refreshListView.getFooterLoadingLayout()).setNoMoreText("没有更多了");
                            } else {
                                ((RefreshFooterLayout) refreshListView.getFooterLoadingLayout()).setNoMoreText("今日您暂无委托");
                            }

                            refreshListView.setHasMoreData(hasMore);

                            // The list holds every row up to the requested count, so it replaces
                            // the cache instead of extending it.
                            this.orders = result.data.data;
                            // A null list becomes empty, marking the page as loaded for loadMore
                            // and showLoadingIfEmpty.
                            if (this.orders == null) {
                                this.orders = new ArrayList<OrderQueryResult.OrderQuery>();
                            }

                            if (this.orders != null) {
                                adapter.setOrders(this.orders);
                            }
                            loadingView.setVisibility(View.GONE);
                            return;
                        }

                        // 显示委托列表出错视图
                        showUpdateFailed();

                        // Only a flagged request with a non-zero errorNo gets here; rows already
                        // shown remain, and the retry view appears only if none ever loaded.
                        showLoadingIfEmpty();
                    } else {
                        // 显示委托列表出错视图
                        showUpdateFailed();

                        ((AbstractTradeActivity) getActivity())
                                .getErrorProcessor().handleError(result.errorNo,
                                        result.errorMsg, request.getRequest(),
                                        new OrderErrorHandler(this));
                    }
                } else {
                    // 显示委托列表出错视图
                    showUpdateFailed();

                    // Transport errors or a missing result keep the shown rows; a page with
                    // nothing loaded shows retry.
                    showLoadingIfEmpty();
                }

                break;
        }
    }

    @Override
    public final void initViews() {
        // no-op
    }

    @Override
    public final void onRetry() {
        // With no network a toast and the retry view are shown; otherwise an unflagged first-20
        // load replaces the list.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(getString(R.string.msg_update_failed));
            loadingView.showRetry();
        } else {
            loadOrders(20, false, false);
        }
    }

    // 显示更新失败并淡出
    private void showUpdateFailed() {
        updateTimeView.setText("更新失败");
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(1000);
        updateTimeView.startAnimation(fadeOut);
    }

    @Override
    public final void reportPageEnd() {
        // Logs a History_Entrust_Page event with false, then drops the stored result so a later
        // reload without a new result loads only 20 rows.
        LogUtil.recordUserTapEvent(getActivity(), "History_Entrust_Page", false, null);
        resultIntent = null;
        super.reportPageEnd();
    }

    protected final void loadMore() {
        // Requires a true hasMore and a loaded list. It asks for held plus 20 rows, flagged, so 20
        // held gives 40.
        if (hasMore && orders != null) {
            loadOrders(orders.size() + 20, false, true);
        }
    }

    /**
     * count is the total number of rows to return.
     */
    final void loadOrders(int count, boolean withDialog, boolean silent) {
        ((AbstractTradeActivity) getActivity()).postRequest(new OrderQueryCallback(this, withDialog, silent, count));
    }

    public final boolean isActivityAlive() {
        return self != null && getActivity() != null && !getActivity().isFinishing();
    }

    final void showLoadingIfEmpty() {
        // The retry view replaces the list only when no reply has ever succeeded.
        if (orders == null) {
            loadingView.showRetry();
        }
    }

    final void reloadAfterResult() {
        if (resultIntent != null) {
            int queryResult = resultIntent.getIntExtra("QueryResult", 0);
            int baiduResult = resultIntent.getIntExtra("BaiduResult", 0);
            // A result of 1 under either key reloads with a dialog: held plus 20 rows flagged (25
            // held gives 45), or 20 unflagged if nothing is held. Otherwise a plain 20-row load
            // runs.
            if (queryResult == 1 || baiduResult == 1) {
                if (orders != null) {
                    loadOrders(orders.size() + 20, true, true);
                } else {
                    loadOrders(20, true, false);
                }
            } else {
                loadOrders(20, false, false);
            }
        } else {
            loadOrders(20, false, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 200 stores the result code under QueryResult and always reloads.
            case 200:
                resultIntent = new Intent();
                resultIntent.putExtra("QueryResult", resultCode);
                reloadAfterResult();
                break;
            case 202:
                // Code 202 reloads only for result code 1 while the activity's session snapshot is
                // valid.
                if (resultCode == 1 && ((AbstractTradeActivity) getActivity()).sessionSnapshot.isValid()) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("BaiduResult", resultCode);
                    reloadAfterResult();
                }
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is read back through getUserVisibleHint. When visible, a task holding this
        // fragment is posted to the main thread.
        if (getUserVisibleHint()) {
            DateUtils.postToMainThread(new ToggleOrderFlagTask(this));
        } else if (loaded) {
            reportPageEnd();
            loaded = !loaded;
        }
    }
}
