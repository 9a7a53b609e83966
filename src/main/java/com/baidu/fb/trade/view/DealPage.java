/*
 * Custom LinearLayout that shows deal query results in a pull-to-refresh list with scroll paging,
 * an update-time label and a loading view with retry. initViews must run first, because it binds
 * the fragment, views and adapter that the other methods use. Loads are posted to the host
 * AbstractTradeActivity as DealPageOrderCallback objects, and replies come back through
 * onTaskResult to showUpdateSuccess. Each request asks for all rows loaded so far plus 20. The
 * reply is then stored whole as deals and handed to the adapter, and every outcome calls
 * onProgressStop.
 */
package com.baidu.fb.trade.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.activity.TransactionFragment;
import com.baidu.fb.trade.adapter.DealQueryAdapter;
import com.baidu.fb.trade.callback.ProgressListener;
import com.baidu.fb.trade.request.DayBusinessRequest;
import com.baidu.fb.trade.result.DealQueryResult;
import com.baidu.fb.widget.FbLoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * pager of deals
 *
 */
public class DealPage extends LinearLayout implements ProgressListener {
    private PullToRefreshListView refreshList;
    private View rootView;
    BaseFragment fragment;
    FbLoadingView loadingView;
    private DealQueryAdapter adapter;
    private TextView updateTimeView;
    private LinearLayout footerView;
    private ListView listView;
    /**
     * Last list received; it stays null until the first successful reply, which is how
     * showLoadError and loadMore tell whether anything has loaded.
     */
    private List<DealQueryResult.DealQuery> deals;
    /**
     * Recomputed from each successful reply by comparing list sizes with the page size of 20;
     * loadMore sends nothing while it is false.
     */
    private boolean hasMore = true; // 是否有更多
    private com.baidu.fb.trade_widget.FbLoadingView.OnRetryListener retryListener =
            new DealRetryListener(this); // the retry button listener

    /**
     * @param context context
     * @param attrs   attrs
     */
    public DealPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * request deals
     *
     * @param count      count of deal
     * @param refresh    is refresh
     * @param isloadmore loadmore
     */
    void requestDeals(int count, boolean refresh, boolean isloadmore) {
        // count is the total number of rows to fetch, not an offset; refresh and isloadmore go to
        // the callback unchanged.
        DealPageOrderCallback dealCallback = new DealPageOrderCallback(
                this, refresh, isloadmore, count);
        ((AbstractTradeActivity) fragment.getActivity()).postRequest(dealCallback);
    }

    /**
     * 更新失败
     */
    private void showUpdateFailed() {
        updateTimeView.setText("\u66f4\u65b0\u5931\u8d25");
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(1000);
        updateTimeView.startAnimation(alpha);
    }

    /**
     * 重新加载第一页
     */
    private void refreshDeals() {
        requestDeals(20, false, false);
    }

    /**
     * 加载错误时
     */
    final void showLoadError() {
        // Retry is offered only while nothing has ever loaded; once a list is showing, a failed
        // reload leaves it in place.
        if (deals == null) {
            loadingView.showRetry();
        }
    }

    /**
     * @return is created
     */
    boolean isCreated() {
        // True only while the fragment is attached to an activity that is not finishing.
        return fragment != null && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing();
    }

    /**
     * 如果有对应的结果标记，就刷新已加载的数据，否则加载第一页
     */
    public final void loadInitial() {
        // Unchecked cast: the fragment must be a TransactionFragment here, although initViews
        // accepts any BaseFragment.
        Intent intent = ((TransactionFragment) fragment).getResultIntent();

        if (intent != null
                && (intent.getIntExtra("QueryResult", 0) == 1
                || intent.getIntExtra("BaiduResult", 0) == 1)) {
            if (deals != null) {
                // Reloads every row already shown: with 40 deals loaded this asks for 60, with
                // refresh and isloadmore both true.
                requestDeals(deals.size() + 20, true, true);
            } else {
                requestDeals(20, true, false);
            }
        } else {
            requestDeals(20, false, false);
        }
    }

    public final void onTaskResult(ResponseMessage<?> mes) {
        // Only the deal-query command is handled; replies for any other command id are ignored.
        int id = mes.getOriginalMessage().getCmd();
        switch (id) {
            case 2010113: // 成交查询结果
                showUpdateSuccess(mes);
                break;
            default:
                break;
        }
    }

    /**
     * 处理成交查询结果
     *
     * @param mes message
     */
    private void showUpdateSuccess(ResponseMessage<?> mes) {
        refreshList.onPullDownRefreshComplete(); // 停止刷新
        refreshList.onPullUpRefreshComplete();
        @SuppressWarnings("unchecked")
        ContentRequest<DealQueryResult> message = (ContentRequest<DealQueryResult>) mes;
        DealQueryResult result = message.getData();
        // Both flags come from the DayBusinessRequest that produced this reply, so the cast fails
        // for replies to any other request type.
        boolean requestIsSilent = ((DayBusinessRequest<?>) message.getOriginalMessage()).needsRefresh;
        boolean requestHasMore = ((DayBusinessRequest<?>) message.getOriginalMessage()).hasMore;

        // A transport error or missing body ends the load; onProgressStop still runs so progress is
        // closed.
        if (message.hasError() || result == null) {
            showUpdateFailed();
            showLoadError();
            onProgressStop();
            return;
        }

        // 显示结果
        if (result.errorNo != 0 && !requestIsSilent) {
            // A nonzero errorNo on a non-silent request goes to the activity's error processor. On
            // a silent request it falls through instead: to the empty message when data is null,
            // else to the last else branch.
            showUpdateFailed();
            ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor()
                    .handleError(result.errorNo, result.errorMsg, message.getOriginalMessage(),
                            new DealPageErrorCallback(this));
        } else if (result.data == null) {
            showUpdateFailed();
            loadingView.showEmptyMessage(null);
        } else if (result.errorNo == 0 && result.data != null) {
            if (!requestHasMore) {
                // The last-updated label and the fading success text change only when the
                // request's hasMore flag is false.
                String time = DateUtils.format2(System.currentTimeMillis(), new SimpleDateFormat(
                        "MM-dd HH:mm:ss", Locale.getDefault()));
                refreshList.setLastUpdatedLabel(FbApplication.getInstance()
                        .getString(R.string.portfolio_msg_last_update, time));
                updateTimeView.setText(DateUtils.formatWithPattern(System.currentTimeMillis(),
                        fragment.getString(R.string.market_update_seccess)));
                AlphaAnimation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(1000);
                updateTimeView.startAnimation(alpha);
            }
            // 设置listview
            List<DealQueryResult.DealQuery> dealQueries = result.data.data;
            refreshList.onPullDownRefreshComplete();
            // With that flag set, the adapter still holds the previous list, so the difference
            // counts new rows: 40 received against 20 shown gives 20 and more may follow, while 33
            // gives 13 and paging stops. Without it, more may follow only if exactly 20 rows came
            // back.
            if (requestHasMore) {
                if (dealQueries == null) {
                    hasMore = false;
                } else if (dealQueries.size() - adapter.getCount() == 20) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                if (dealQueries == null) {
                    hasMore = false;
                } else if (dealQueries.size() == 20) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
            if (dealQueries == null || dealQueries.size() == 0) {
                ((RefreshFooterLayout) refreshList.getFooterLoadingLayout()).
                        setNoMoreText("\u6682\u65e0\u6210\u4ea4\u8bb0\u5f55");
            } else {
                ((RefreshFooterLayout) refreshList.getFooterLoadingLayout()).
                        setNoMoreText("\u6ca1\u6709\u66f4\u591a\u4e86");
            }
            ((RefreshFooterLayout) refreshList.getFooterLoadingLayout()).setNoMoreText("");
            // Tells the list whether scrolling to the bottom should trigger another load.
            refreshList.setHasMoreData(hasMore);

            // A null list is stored as an empty one, so deals is non-null after any successful
            // reply; that enables loadMore and stops showLoadError from offering retry.
            deals = result.data.data;
            if (deals == null) {
                deals = new ArrayList<DealQueryResult.DealQuery>();
            }

            if (deals != null) {
                adapter.setDeals(deals);
                adapter.notifyDataSetChanged();
            }
            // Only this success path hides the loading view; the other paths do not hide it.
            loadingView.setVisibility(View.GONE);
        } else {
            showUpdateFailed();
            showLoadError();
        }
        onProgressStop();
    }

    /**
     * initialize subviews
     *
     * @param fragment fragment
     */
    public final void initViews(BaseFragment fragment, LayoutInflater inflater, View rootView) {
        this.rootView = rootView;
        this.fragment = fragment;
        // The update-time label is looked up in the activity's view tree, not in rootView, so it
        // must be part of the activity's layout.
        updateTimeView = (TextView) this.fragment.getActivity().findViewById(R.id.updateTime);
        loadingView = (FbLoadingView) this.rootView.findViewById(R.id.FbLoadingViewQuery);
        loadingView.setOnClickRetryListener(retryListener);

        loadingView.showLoading();
        loadingView.bringToFront();

        refreshList = (PullToRefreshListView) this.rootView.findViewById(R.id.ListQueryPosi);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        footerView = (LinearLayout) inflater.inflate(
                R.layout.trade_transaction_list_deal_footer, null);
        listView.addFooterView(footerView);
        refreshList.setScrollLoadEnabled(true);
        View footerText = refreshList.findViewById(R.id.Footer);
        // The Footer view is found inside refreshList, not rootView, and clicks on it go to
        // HistoryClickListener.
        footerText.setOnClickListener(new HistoryClickListener(this));

        adapter = new DealQueryAdapter(this.fragment.getActivity(), inflater);
        listView.setAdapter(adapter);
        refreshList.setOnRefreshListener(new DealRefreshListener(this));
    }

    /**
     * 加载更多
     */
    protected final void loadMore() {
        // Asks for every loaded row plus 20 more, so 20 loaded gives a request for 40; nothing is
        // sent before the first list arrives or after paging has ended.
        if (hasMore && deals != null) {
            requestDeals(deals.size() + 20, false, true);
        }
    }

    @Override
    public final void onProgressStart() {
        requestDeals(20, false, false);
    }

    @Override
    public final void onProgressStop() {
        // The call is forwarded only when the fragment itself implements ProgressListener;
        // otherwise stopping progress does nothing.
        if (fragment instanceof ProgressListener) {
            ((ProgressListener) fragment).onProgressStop();
        }
    }
}
