/*
 * Shows historical orders (历史委托) in a pull-to-refresh list with a loading view. The list gets more
 * rows by asking again for a larger total count, so each reply replaces the whole list. loadOrders
 * posts a request through the host AbstractTradeActivity. handleResult reads the reply and updates
 * the adapter, the paging flag hasMore, the cached orders list and a status label that belongs to
 * the activity. onActivityResult and setUserVisibleHint start reloads, and reportPageEnd clears
 * any stored activity result.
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
import com.baidu.fb.trade.adapter.OrderHistoryAdapter;
import com.baidu.fb.trade.request.HistoryEntrustRequest;
import com.baidu.fb.trade.result.OrderHistoryQueryResult;
import com.baidu.fb.widget.FbLoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 历史委托。
 */
public class HistoryOrderFragment extends BaseFragment {
    private PullToRefreshListView refreshListView;
    private ListView listView;

    private OrderHistoryAdapter adapter;

    private LayoutInflater inflater;

    private FbLoadingView loadingView;

    /**
     * Whether a larger fetch may still be made. It starts true and is recomputed from the row
     * count of each successful reply.
     */
    private boolean hasMore = true;

    /**
     * Last list shown. It stays null until the first successful reply, which lets loadMore and
     * showLoadingIfEmpty tell "never loaded" from "loaded but empty".
     */
    private List<OrderHistoryQueryResult.OrderHistoryQuery> orders;

    private LinearLayout rootView;

    private TextView updateTimeView;

    /**
     * Outcome of a returning activity. onActivityResult builds it, reloadAfterResult reads it and
     * reportPageEnd sets it back to null.
     */
    private Intent resultIntent;

    private HistoryOrderFragment self = this;

    /**
     * Guards the hide branch of setUserVisibleHint: reportPageEnd runs only while this is true,
     * and the flag is then reset to false.
     */
    boolean loaded = false;

    @Override
    public final View createView(LayoutInflater inflater) {
        this.inflater = inflater;

        rootView = (LinearLayout) inflater.inflate(R.layout.trade_transaction_fragment_order, null);

        // The status label comes from the host activity's layout, not rootView, so the activity
        // must already have its content view. OrderFragment reads the same id.
        updateTimeView = (TextView) getActivity().findViewById(R.id.updateTime);

        // 数据加载中视图
        loadingView = (FbLoadingView) rootView.findViewById(R.id.FbLoadingViewOrder);
        loadingView.setOnClickRetryListener(this);
        // Starts in the loading state and is raised above the list, covering it until handleResult
        // hides it or shows an empty or retry message.
        loadingView.showLoading();
        loadingView.bringToFront();

        // 委托列表
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ListOrderPosi);
        listView = (ListView) refreshListView.getRefreshableView();
        // Turns on loading when the list is scrolled to its end. The footer's no-more text and
        // setHasMoreData are then driven from handleResult.
        refreshListView.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // A fully transparent cache colour hint keeps the list from drawing an opaque background
        // while scrolling.
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        adapter = new OrderHistoryAdapter(getActivity(), inflater);
        listView.setAdapter(adapter);
        // Pull and scroll refresh events go to a listener that holds this fragment.
        refreshListView.setOnRefreshListener(new HistoryOrderRefreshListener(this));

        return rootView;
    }

    @Override
    public final void handleResult(ResponseMessage<?> resultData) {
        // Replies that arrive after the activity is gone or finishing are dropped before any view
        // is touched.
        if (!isActivityAlive()) {
            return;
        }

        // Only command id 2010116 is handled; replies with any other id fall through with no
        // effect.
        switch (resultData.getRequest().getCmd()) {
            case 2010116:
                // Both refresh indicators are stopped first, so the spinner ends whatever the
                // outcome below.
                refreshListView.onPullDownRefreshComplete();

                refreshListView.onPullUpRefreshComplete();

                ContentRequest<?> request = (ContentRequest<?>) resultData;
                OrderHistoryQueryResult result = (OrderHistoryQueryResult) request.getData();
                // silent and more both read the same hasMore flag of the request. A true value
                // lets a non-zero errorNo skip the error processor, and it also selects the
                // load-more arithmetic for hasMore.
                boolean silent = ((HistoryEntrustRequest) request.getRequest()).hasMore;
                boolean more = ((HistoryEntrustRequest) request.getRequest()).hasMore;
                if (!request.hasError() && result != null) {
                    // Taken on success, or for a flagged request even if errorNo is non-zero. An
                    // unflagged request with an error goes to the activity's error processor
                    // instead.
                    if (result.errorNo == 0 || silent) {
                        // A reply with no data body counts as empty. The label shows failure and
                        // the loading view shows the month's empty message, while orders and the
                        // adapter stay unchanged.
                        if (result.data == null) {
                            // 无数据时显示委托列表空视图
                            showUpdateFailed();
                            loadingView.showEmptyMessage("本月您暂无历史委托");
                            return;
                        }

                        if (result.errorNo == 0 && result.data != null) {
                            // Only unflagged loads (first page, retry or plain reload) refresh the
                            // last-updated label and the activity's status text, which then fades
                            // out over 1000 ms.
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

                            List<OrderHistoryQueryResult.OrderHistoryQuery> orders = result.data.data;

                            refreshListView.onPullDownRefreshComplete();
                            // For a flagged load the adapter still holds the previous rows, so the
                            // gain is compared with 20. With 20 held, a reply of 40 gives 20 and
                            // keeps hasMore true; a reply of 35 gives 15 and ends paging. An
                            // unflagged load needs exactly 20 rows to allow more.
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

                            // The footer text depends only on whether any rows came back.
                            if (orders != null && orders.size() != 0) {
                                ((RefreshFooterLayout) refreshListView.getFooterLoadingLayout()).setNoMoreText("没有更多了");
                            } else {
                                ((RefreshFooterLayout) refreshListView.getFooterLoadingLayout()).setNoMoreText("今日您暂无历史委托");
                            }

                            refreshListView.setHasMoreData(hasMore);

                            // The reply holds the full list up to the requested count, so it
                            // replaces the cached list rather than being appended to it.
                            this.orders = result.data.data;
                            // A null list becomes an empty one, so orders is non-null after every
                            // success. loadMore and showLoadingIfEmpty then treat the page as
                            // loaded.
                            if (this.orders == null) {
                                this.orders = new ArrayList<OrderHistoryQueryResult.OrderHistoryQuery>();
                            }

                            if (this.orders != null) {
                                adapter.setOrders(this.orders);
                            }
                            loadingView.setVisibility(View.GONE);
                            return;
                        }

                        // 显示委托列表出错视图
                        showUpdateFailed();

                        // Reached only by a flagged request whose errorNo is non-zero. The retry
                        // view appears only if nothing was ever loaded, so rows already shown stay
                        // visible.
                        showLoadingIfEmpty();
                    } else {
                        // 显示委托列表出错视图
                        showUpdateFailed();

                        ((AbstractTradeActivity) getActivity())
                                .getErrorProcessor().handleError(result.errorNo,
                                        result.errorMsg, request.getRequest(),
                                        new HistoryOrderErrorCallback(this));
                    }
                } else {
                    // 显示委托列表出错视图
                    showUpdateFailed();

                    // A failed request or a missing result keeps any rows already shown; only a
                    // page that never loaded switches to the retry view.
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
        // Without a network the retry view stays up and a toast reports the failure. Otherwise the
        // first 20 rows are fetched unflagged, so the reply replaces the list and updates the
        // label.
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
        // Dropping the stored result means reloadAfterResult, if called without a fresh
        // onActivityResult, falls back to a plain 20-row load.
        resultIntent = null;
        super.reportPageEnd();
    }

    protected final void loadMore() {
        // Needs both a true hasMore and a list from an earlier success. It asks for the held count
        // plus 20, flagged, so 40 held gives a request for 60 that handleResult compares against
        // the adapter's current size.
        if (hasMore && orders != null) {
            loadOrders(orders.size() + 20, false, true);
        }
    }

    /**
     * count is the total number of rows to fetch, not a page index. silent is copied onto the
     * request and read back in handleResult.
     */
    final void loadOrders(int count, boolean withDialog, boolean silent) {
        ((AbstractTradeActivity) getActivity()).postRequest(new HistoryOrderCallback(this, withDialog, silent, count));
    }

    public final boolean isActivityAlive() {
        // Used to drop replies once the host activity is detached or finishing.
        return self != null && getActivity() != null && !getActivity().isFinishing();
    }

    final void showLoadingIfEmpty() {
        // Only a page that has never shown a successful reply turns to the retry view.
        if (orders == null) {
            loadingView.showRetry();
        }
    }

    final void reloadAfterResult() {
        // Records a tap event for History_Entrust_Page with true before choosing how much to load.
        LogUtil.recordUserTapEvent(getActivity(), "History_Entrust_Page", true, null);
        if (resultIntent != null) {
            int queryResult = resultIntent.getIntExtra("QueryResult", 0);
            int baiduResult = resultIntent.getIntExtra("BaiduResult", 0);
            // A result of 1 under either key reloads with a dialog. With rows held it asks for
            // held plus 20, flagged (30 held gives 50); with none it asks for the first 20,
            // unflagged. Any other outcome, or no stored result, gives a plain unflagged 20-row
            // load.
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
            // Request code 200 always triggers a reload, storing the result code under
            // QueryResult.
            case 200:
                resultIntent = new Intent();
                resultIntent.putExtra("QueryResult", resultCode);
                reloadAfterResult();
                break;
            case 202:
                // Request code 202 reloads only when the result code is 1 and the activity's
                // session snapshot is still valid; otherwise nothing is reloaded.
                if (resultCode == 1 && ((AbstractTradeActivity) getActivity()).sessionSnapshot.isValid()) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("BaiduResult", resultCode);
                    reloadAfterResult();
                }
                break;
            default:
                break;
        }
        // The base class receives every result after this handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads getUserVisibleHint after super rather than the argument. When visible, it posts a
        // task holding this fragment to the main thread.
        if (getUserVisibleHint()) {
            DateUtils.postToMainThread(new HistoryOrderLoadTask(this));
        } else if (loaded) {
            reportPageEnd();
            loaded = !loaded;
        }
    }
}
