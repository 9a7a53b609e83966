/*
 * Shows a paged, pull-to-refresh list of research reports for one stock whose code and name arrive
 * as intent extras. Each load queues a StockReportRequest through addTask and tags it with pageNo:
 * 2 for the first load in onCreate, 0 for a reload, and 1 for loading the next page. handleResult
 * reads that tag back to decide whether to replace or extend reportList. The response's flag
 * becomes currentPage, which builds the next page index and decides whether more data exists. The
 * loading view switches between retry, empty and hidden states according to network checks and
 * each reply.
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
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.portfolio.data.ReportWrapper;
import com.baidu.fb.portfolio.data.StockGroupInfo;
import com.baidu.fb.portfolio.request.StockReportRequest;
import com.baidu.fb.portfolio.stockdetails.adapter.NoticeAdapter2;
import com.baidu.fb.trade_widget.FbLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股资料研报tab
 *
 */
public class StockDetailsReportActivity extends BaseFragmentActivity implements FbLoadingView.OnRetryListener {

    PullToRefreshListView reportListView;
    private com.baidu.fb.widget.FbLoadingView loadingView;

    BdActionBar actionBar;

    NoticeAdapter2 adapter = null;

    /**
     * Backing data for the list; handleResult clears and refills it in place, then calls
     * notifyDataSetChanged so the list redraws.
     */
    List<ReportWrapper> reportList = new ArrayList<ReportWrapper>();

    String stockCode;

    String stockName;

    /**
     * Holds the flag of the last non-empty report reply; loadMoreReport asks for the page after
     * it, and handleResult compares it with 1 to decide whether more data exists.
     */
    int currentPage = 0;

    /**
     * 启动用于查看StockDetailsReportActivity的intent
     *
     * @param context    上下文
     * @param stockCode  股票编号
     * @param stockName  股票名称
     */
    public static void start(Context context, String stockCode,
                             String stockName) {
        // Both extras are put as Serializable but read back in onCreate with getString, which
        // works because the values are Strings.
        Intent intent = new Intent(context, StockDetailsReportActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("stock_code", stockCode);
        extras.putSerializable("stock_name", stockName);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.stockdetails_report_activity_main);
        // When finishMe returns true, setup stops here, so no views are bound and no request is
        // queued for this instance.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            stockCode = getIntent().getExtras().getString("stock_code");
            stockName = getIntent().getExtras().getString("stock_name");
        }

        this.loadingView = (com.baidu.fb.widget.FbLoadingView) this
                .findViewById(R.id.stockProfilesLoading);
        loadingView.setOnClickRetryListener(this);
        actionBar = (BdActionBar) this.findViewById(R.id.actionBar);
        // Without extras stockName stays null, and string concatenation then puts the text null at
        // the start of the title.
        actionBar.setTitle(stockName + "-"
                + this.getString(R.string.stockdetails_tab_title_report));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setRightRefreshZoneVisibility(View.VISIBLE);

        actionBar.setRightRefreshOnClickListener(new ReportRefreshClickListener(this));
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new ReportFinishClickListener(this));
        reportListView = (PullToRefreshListView) this
                .findViewById(R.id.stockdetailsReportListview);
        adapter = new NoticeAdapter2(getApplicationContext(), reportList);
        reportListView.setScrollLoadEnabled(true);
        ((ListView) reportListView.getRefreshableView()).setAdapter(adapter);
        ((ListView) reportListView.getRefreshableView())
                .setOnItemClickListener(new ReportItemClickListener(this));
        reportListView.setOnRefreshListener(new ReportPullRefreshListener(this));
        // 默认加载方式
        StockReportRequest req = new StockReportRequest<>();
        req.putParam("stock_code", stockCode);
        req.putParam("page_index", 1);
        req.putParam("page_size", 20);
        // Tag 2 makes an empty reply to this first load show the empty message whatever
        // currentPage holds.
        req.pageNo = 2;
        addTask(req);

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Stock_Detail_More_Report_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 记录用户行为
        LogUtil.recordUserTapEvent(this, "Stock_Detail_More_Report_Page", true, null);

        // An empty list means nothing has loaded yet, so a full load is issued; otherwise the
        // adapter just redraws the rows it already has.
        if (reportList == null || reportList.size() == 0) {
            loadReport();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final void loadReport() {
        // When this returns true no request is sent: the refresh indicators are stopped, and the
        // retry view appears only if there is nothing to show.
        if (LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(),
                true)) {
            finishRefreshDelayed();
            actionBar.hideRefreshing();
            if (reportList == null || reportList.size() == 0) {
                loadingView.showRetryWithAnimation();
            }
            return;
        }
        StockReportRequest req = new StockReportRequest<>();
        req.putParam("stock_code", stockCode);
        req.putParam("page_index", 1);
        req.putParam("page_size", 20);
        // Tag 0 marks a full reload, so handleResult replaces the rows instead of appending.
        req.pageNo = 0;
        addTask(req);
    }

    final void finishRefreshDelayed() {
        // Creates a Handler on the calling thread, so this must run on a thread with a Looper,
        // normally the UI thread; the 500 ms delay is passed to ReportReloadTask.
        new Handler().postDelayed(new ReportReloadTask(this), 500L);
    }

    final void stopRefreshing() {
        // Ends both the pull-down and the pull-up animation, whichever one was running.
        reportListView.onPullDownRefreshComplete();
        reportListView.onPullUpRefreshComplete();
    }

    // 上拉加载更多
    static void loadMoreReport(StockDetailsReportActivity activity) {
        // Without a network only finishRefreshDelayed runs and no request is queued.
        if (!NetUtil.isNetOk()) {
            activity.finishRefreshDelayed();
        } else {
            StockReportRequest req = new StockReportRequest<>();
            req.putParam("stock_code", activity.stockCode);
            // Asks for the page after currentPage; with currentPage 3 the request carries
            // page_index 4, and tag 1 makes handleResult append.
            req.putParam("page_index", activity.currentPage + 1);
            req.putParam("page_size", 20);
            req.pageNo = 1;
            activity.addTask(req);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResult(ResponseMessage<?> rm) {
        // Spinners are stopped before any branch, so every outcome, including errors, ends the
        // refresh animation.
        super.handleResult(rm);
        actionBar.hideRefreshing();
        stopRefreshing();
        if (rm != null) {
            if (rm.hasError()) {
                // After showing retry, control falls through to onRefreshComplete below; only the
                // report command case and the default case return early.
                loadingView.showRetry();
            } else {
                switch (rm.getRequest().getCmd()) {
                    case 2001015:
                        // This is the tag set by whichever method issued the request, not a value
                        // from the server.
                        int pageNo = ((StockReportRequest) rm.getRequest()).pageNo;
                        NetworkResponse responseAbstract = (NetworkResponse) rm;
                        StockGroupInfo reports = (StockGroupInfo) responseAbstract.data;
                        if (reports != null && reports.reports.size() > 0) {
                            this.loadingView.setVisibility(View.GONE);
                            // currentPage changes only for non-empty replies, so the empty
                            // branches below still see the previous value.
                            currentPage = reports.flag;
                            // Only a pull-up load (tag 1) keeps the existing rows; the first load
                            // and reloads replace them.
                            if (pageNo != 1) {
                                reportList.clear();
                            }
                            for (ReportWrapper r : reports.reports) {
                                reportList.add(r);
                            }
                            adapter.notifyDataSetChanged();
                            // 上拉时，如果最后一页的数据量小于需要的数据量，显示没有更多
                            if (currentPage == 1
                                    && reports.reports.size() > 0
                                    && reports.reports.size() < 20) {
                                // Reached only when flag is 1 and the reply holds 1 to 19 items,
                                // e.g. 12 reports; a full page of 20, or any other flag, keeps
                                // loading more enabled.
                                reportListView.setHasMoreData(false);
                            } else {
                                reportListView.setHasMoreData(true);
                            }
                            // Stores the current time, formatted with the msg_last_update pattern,
                            // as this list's last update time.
                            LoginHelper.putConfigString(
                                    "StockDetailsReportActivityUpdataTime",
                                    DateUtils.formatWithPattern(DateUtils.getTimeMillis(), FbApplication.getInstance().getString(R.string.msg_last_update))
                            );
                        } else if ((currentPage <= 1 && pageNo == 0) || pageNo == 2) {
                            // An empty reply to the first load, or to a reload while currentPage
                            // is at most 1, shows the empty message.
                            this.loadingView.showEmptyMessage(null);
                            reportListView.setHasMoreData(true);
                        } else {
                            // Any other empty reply, such as a pull-up past the last page, turns
                            // off further loading.
                            reportListView.setHasMoreData(false);
                        }
                        return;

                    default:
                        return;
                }
            }
        }
        // Reached only for a null message or an error response.
        reportListView.onRefreshComplete();
    }

    @Override
    public final void onRetry() {
        // The retry button repeats a full reload of page 1.
        loadReport();
    }

}
