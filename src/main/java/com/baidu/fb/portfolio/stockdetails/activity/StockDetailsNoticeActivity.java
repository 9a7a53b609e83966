/*
 * Lists a stock's announcements in a pull-to-refresh list that can load further pages. A refresh
 * asks for page_index 1 and marks its request with pageNo 0. A load-more asks for currentPage + 1
 * and marks its request with pageNo 1. handleResult reads that marker back from the reply's
 * request to decide whether the shared notices list is replaced or extended, then updates the
 * has-more flag and the adapter built over that same list. Every reply first stops the action-bar
 * spinner and both pull indicators, and loadingMore tells the error path whether a load-more
 * failed. onResume starts a refresh whenever no notices are held.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.NoticeWrapper;
import com.baidu.fb.portfolio.data.StockSortConfig;
import com.baidu.fb.portfolio.request.StockNoticeRequest;
import com.baidu.fb.portfolio.stockdetails.adapter.NoticeAdapter;
import com.baidu.fb.widget.FbLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股公告页
 */
public class StockDetailsNoticeActivity extends BaseActivity {
    BdActionBar actionBar;
    PullToRefreshListView refreshListView;// 公告列表容器
    private ListView noticeListView; // 公告的ListView
    private FbLoadingView loadingView; // 加载
    String stockCode;// 股票代码
    String stockName;// 股票名称
    String stockEx;// 股票tag

    NoticeAdapter adapter = null;
    /**
     * Passed to NoticeAdapter in onCreate; updateNotices changes it in place, so the adapter sees
     * each change after notifyDataSetChanged.
     */
    List<NoticeWrapper> notices = new ArrayList<NoticeWrapper>();

    /**
     * Set from the reply's sortType field after each non-empty page; loadMoreNotices asks for
     * currentPage + 1.
     */
    int currentPage = 0;// 当前页码
    /**
     * Set by loadMoreNotices and cleared by refreshNotices; handleResult reads it to report
     * onLoadMoreFailed on an error reply.
     */
    boolean loadingMore = false;// 是否正在加载更多

    /**
     * 刷新公告请求
     */
    final void refreshNotices() {
        // Cleared first, so an error reply to this refresh is not reported as a failed load-more.
        loadingMore = false;
        boolean networkError =
                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true);
        // With no network, every refresh indicator is stopped at once, and the retry view appears
        // only when no notices are held.
        if (networkError) {
            refreshListView.onPullDownRefreshComplete();
            stopRefreshDelayed();

            actionBar.hideRefreshing();

            if (notices == null || notices.size() == 0) {
                loadingView.showRetryWithAnimation();
            }
            return;
        }
        StockNoticeRequest<StockSortConfig> request = new StockNoticeRequest<StockSortConfig>();
        request.putParam("stock_code", stockCode);
        // A refresh always restarts at page_index 1 with 20 items; pageNo 0 tells handleResult to
        // replace the list rather than append to it.
        request.putParam("page_index", 1);
        request.putParam("page_size", 20);
        request.pageNo = 0;
        addTask(request);
    }

    /**
     * 启动方法
     */
    public static void start(Context fromActivity, String code, String name, String tag) {
        Intent intent = new Intent(fromActivity, StockDetailsNoticeActivity.class);
        Bundle b = new Bundle();
        // These keys must match the getString calls in onCreate.
        b.putSerializable("stock_code", code);
        b.putSerializable("stock_name", name);
        b.putSerializable("stockEx", tag);
        intent.putExtras(b);
        fromActivity.startActivity(intent);
    }

    /**
     * 更新公告数据
     */
    private void updateNotices(List<NoticeWrapper> content, Boolean refresh) {
        // A null or empty page changes nothing, even on a refresh, so the old notices stay on
        // screen.
        if (content == null || content.size() == 0) {
            return;
        }
        if (refresh) {
            notices.clear();
        }
        notices.addAll(content);
    }

    /**
     * 刷新结束
     */
    static void stopRefreshDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; the runnable runs 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new StockDetailsLoginRunnable(), 500);
    }

    /**
     * 显示上次更新时间
     */
    static void updateLastUpdatedLabel(StockDetailsNoticeActivity activity) {
        // Shows the time string that handleResult saves under the same config key.
        activity.refreshListView.setLastUpdatedLabel(
                LoginHelper.getConfigString("StockDetailsNoticeActivityUpdataTime", ""));
    }

    /**
     * 加载下一页公告
     */
    static void loadMoreNotices(StockDetailsNoticeActivity activity) {
        // Set before the network check, so it stays true even when no request is sent.
        activity.loadingMore = true;
        // Without network only the pull-up indicator is stopped; unlike refreshNotices, no retry
        // view is shown.
        if (!NetUtil.isNetOk()) {
            activity.refreshListView.onPullUpRefreshComplete();
            stopRefreshDelayed();
        } else {
            StockNoticeRequest<StockSortConfig> request = new StockNoticeRequest<StockSortConfig>();
            request.putParam("stock_code", activity.stockCode);
            // Example: after a reply with sortType 2, currentPage is 2 and this asks for
            // page_index 3; pageNo 1 marks the reply for appending.
            request.putParam("page_index", activity.currentPage + 1);
            request.putParam("page_size", 20);
            request.pageNo = 1;
            activity.addTask(request);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        super.handleResult(responseMessage);
        // All three refresh indicators are stopped before the null check, so even a null reply
        // ends the spinners.
        actionBar.hideRefreshing();
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (responseMessage == null) {
            return;
        }
        // Any error reply shows the retry view, whichever request it answers.
        if (responseMessage.hasError()) {
            loadingView.showRetry();
            if (loadingMore) {
                refreshListView.onLoadMoreFailed();
            }
        } else {
            int id = responseMessage.getRequest().getCmd();
            switch (id) {
                case 2001013:
                    // On every error-free reply with this command id, the last-updated time is
                    // stored before the data is examined, formatted with the pattern from
                    // msg_last_update.
                    LoginHelper.putConfigString("StockDetailsNoticeActivityUpdataTime",
                            DateUtils.formatWithPattern(DateUtils.getTimeMillis(),
                                    getString(R.string.msg_last_update)));
                    // The pageNo set when the request was built comes back here and decides
                    // between replacing and appending.
                    StockNoticeRequest<StockSortConfig> request = (StockNoticeRequest<StockSortConfig>)responseMessage.getRequest();
                    int pageNo = request.pageNo;
                    // Replies whose type is 1 are skipped entirely, with no change to the list,
                    // the has-more flag or the empty state.
                    if (((ContentRequest<StockSortConfig>)responseMessage).type != 1) {
                        StockSortConfig stockSortConfig = ((ContentRequest<StockSortConfig>)responseMessage).getData();
                        if (stockSortConfig != null && stockSortConfig.items.size() > 0) {
                            loadingView.setVisibility(View.GONE);
                            currentPage = stockSortConfig.sortType;
                            List<NoticeWrapper> notice = stockSortConfig.items;
                            if (pageNo == 0) {
                                updateNotices(notice, true);
                            } else if (pageNo == 1) {
                                updateNotices(notice, false);
                            }
                            // More pages exist while sortType differs from sortOrder; for example,
                            // sortType 3 with sortOrder 3 turns further loading off.
                            refreshListView.setHasMoreData(
                                    stockSortConfig.sortType.intValue() != stockSortConfig.sortOrder.intValue());
                            adapter.notifyDataSetChanged();
                        } else if (currentPage <= 1 && pageNo == 0) {
                            loadingView.showEmptyMessage(null);
                        } else {
                            // 当服务器返回数据为空时，判定为无更多数据
                            refreshListView.setHasMoreData(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRetry() {
        // Retry always runs a full refresh, never a load-more.
        refreshNotices();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.stockdetails_notice_activity_main);
        // The layout is set before finishMe is checked, so it is already inflated if the activity
        // stops here.
        if (FbApplication.getInstance().finishMe(bundle, this)) {
            return;
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            stockCode = getIntent().getExtras().getString("stock_code");
            stockName = getIntent().getExtras().getString("stock_name");
            stockEx = getIntent().getExtras().getString("stockEx");
        }
        loadingView = (FbLoadingView)findViewById(R.id.stockNoticeLoading);
        loadingView.setOnClickRetryListener(this);
        actionBar = (BdActionBar)findViewById(R.id.actionBar);
        actionBar.setTitle(stockName + "-" + getString(R.string.stockdetails_notice));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setRightRefreshZoneVisibility(View.VISIBLE);
        actionBar.setRightRefreshOnClickListener(new StockDetailsNoticeRefreshClickListener(this));
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new StockDetailsNoticeCloseClickListener(this));
        refreshListView = (PullToRefreshListView)findViewById(R.id.stock_notice_list);
        noticeListView = refreshListView.getRefreshableView();
        // The adapter is built over notices before any data arrives, so later updates only need
        // notifyDataSetChanged.
        adapter = new NoticeAdapter(this, notices);
        refreshListView.setScrollLoadEnabled(true);
        noticeListView.setAdapter(adapter);
        noticeListView.setOnItemClickListener(new StockDetailsNoticeItemClickListener(this));
        refreshListView.setOnRefreshListener(new StockDetailsNoticeRefreshListener(this));
        // 开始请求数据
        StockNoticeRequest<StockSortConfig> request = new StockNoticeRequest<StockSortConfig>();
        request.putParam("stock_code", stockCode);
        request.putParam("page_index", 1);
        request.putParam("page_size", 20);
        addTask(request);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the true call in onResume, which marks the page being shown again.
        LogUtil.recordUserTapEvent(this, "Stock_Detail_More_Notice_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Stock_Detail_More_Notice_Page", true, null);
        // Runs on each resume, including the first one right after onCreate. With no notices held
        // it starts a refresh; otherwise it only redraws the held list.
        if (notices == null || notices.size() == 0) {
            refreshNotices();
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
