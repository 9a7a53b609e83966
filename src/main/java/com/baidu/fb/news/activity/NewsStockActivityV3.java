/*
 * Shows a paged, pull-to-refresh list of news and notices for one stock, opened through start()
 * with the tag name, stock code and exchange as extras. onCreate wires up the list, adapter and
 * listeners, then calls loadFirstPage. Pulls and retries go through loadFirstPage or loadNextPage,
 * which queue a NewsRequest with addTask. handleResult receives every reply, replaces or appends
 * rows in dataList, and moves the paging state held in page and lastPageIndex. Tapping a row opens
 * the news page, or for a notice one of two report screens, chosen by exchange.
 */
package com.baidu.fb.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.news.data.NewsItemHolder;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.NewsRequest;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailUSActivity;
import com.baidu.fb.portfolio.stockdetails.adapter.NewsAdapter;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.widget.NoMoreDataView;

import dalberen.pb.NewsV3Notice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsStockActivityV3 extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared by all instances. It turns a notice time into an eight-digit yyyyMMdd string, which
     * onItemClick parses to an int.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * Also used as the preference key under which the last refresh time is stored, and from which
     * updateLastUpdateLabel reads it back.
     */
    private String TAG = NewsStockActivityV3.class.getSimpleName();

    private BdActionBar actionBar;

    PullToRefreshListView listView;

    private NewsAdapter adapter;
    private List<NewsItemHolder> dataList = new ArrayList<NewsItemHolder>();

    /**
     * Holds the index field of the first item of the latest accepted page. A value of 0 ends
     * paging, and the value is never sent as the next page number.
     */
    private int page = 1; // 服务器分页页数
    /**
     * Holds the count field of the first item of the latest accepted page. loadNextPage asks for
     * this plus one, and handleResult only appends a reply whose count equals it plus one.
     * loadFirstPage resets it to 0.
     */
    int lastPageIndex = 0;

    private FbLoadingView loadingView;

    String tagName = null;
    String stockCode = null;
    String stockExchange = null;

    private ProgressBar progressBar;

    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        // Every reply, success or failure, first ends all three loading indicators so none is left
        // spinning.
        super.handleResult(responseMessage);
        progressBar.setVisibility(View.GONE);
        actionBar.hideRefreshProgress();
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        if (responseMessage == null) {
            return;
        }
        // Error code 1 with rows already shown means the list has run out, so only the footer
        // changes. An empty list instead shows the code in the full-screen loading view.
        if (responseMessage.hasError() && responseMessage.getRequest().getCmd() == 2001021) {
            if (responseMessage.getErrorCode() == 1) {
                if (adapter != null && adapter.getCount() > 0) {
                    loadingView.setDisabled(true);
                    listView.setHasMoreData(false);
                } else {
                    loadingView.setDisabled(false);
                    loadingView.handleErrorCode(responseMessage.getErrorCode());
                }
            } else {
                if (adapter != null && adapter.getCount() > 0) {
                    loadingView.setDisabled(true);
                    listView.onLoadMoreFailed();
                } else {
                    loadingView.setDisabled(false);
                    loadingView.handleErrorCode(responseMessage.getErrorCode());
                }
            }
        } else {
            switch (responseMessage.getRequest().getCmd()) {
                case 2001021:
                    ContentRequest requestHolder = (ContentRequest) responseMessage;
                    NewsRequest newsRequest = (NewsRequest) responseMessage.getRequest();

                    @SuppressWarnings("unchecked")
                    List<NewsItemHolder> list = (List<NewsItemHolder>) requestHolder.getData();
                    // pageIndex is set by the caller, not the server: 0 marks a first-page load
                    // that replaces the rows, and 1 marks a next-page load that appends.
                    if (newsRequest.pageIndex == 0) {
                        // Only a reply whose type is 2 stamps the refresh time and updates the
                        // pull-header label.
                        if (requestHolder.type == 2) {
                            long now = DateUtils.getTimeMillis();
                            LoginHelper.putLongPref(TAG, now);
                            updateLastUpdateLabel();
                        }

                        // The shown rows are replaced in place. dataList is the list handed to the
                        // adapter in onCreate, so notifyDataSetChanged must follow each change.
                        dataList.clear();
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // An empty page ends paging. Otherwise both the page number and the
                        // more-data flag are read from the first item only.
                        if (list.isEmpty()) {
                            listView.setHasMoreData(false);
                        } else {
                            lastPageIndex = list.get(0).count;
                            page = list.get(0).index;
                            // index 0 ends paging, and any other value keeps the footer loading
                            // more.
                            listView.setHasMoreData(page == 0 ? false : true);
                        }
                    } else if (newsRequest.pageIndex == 1 && lastPageIndex + 1 == list.get(0).count) {
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        lastPageIndex = list.get(0).count;
                        page = list.get(0).index;
                        listView.setHasMoreData(page == 0 ? false : true);
                    }

                    // Runs whether a next page was kept or dropped. The loading view hides if any
                    // rows exist; otherwise it shows the no-data message.
                    if (adapter.getCount() > 0) {
                        loadingView.setVisibility(View.GONE);
                    } else {
                        loadingView.showEmptyMessage(getString(R.string.no_data));
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Formats the stored refresh time with the pattern from msg_last_update, and does nothing
     * before listView is set up.
     */
    final void updateLastUpdateLabel() {
        if (listView != null) {
            listView.setLastUpdatedLabel(DateUtils.formatWithPattern(LoginHelper.getFbConfigLong(TAG), FbApplication
                    .getInstance().getString(R.string.msg_last_update)));
        }
    }

    final void loadFirstPage() {
        // Paging state is reset before the request is queued, so a later next-page reply is
        // checked against the new first page.
        lastPageIndex = 0;
        page = 1;
        actionBar.showRefreshProgress();
        NewsRequest request = new NewsRequest();
        request.setNewsParams(stockCode, true);
        // The server receives exchange and code joined with no separator, e.g. exchange "us" and
        // code "ABC" give "usABC".
        request.putParam("stock_code", stockExchange + stockCode);
        request.putParam("stock_name", tagName);
        request.putParam("page", 1);
        request.putParam("pagesize", 20);
        request.pageIndex = 0;
        addTask(request);
    }

    final void loadNextPage() {
        NewsRequest request = new NewsRequest();
        request.putParam("stock_code", stockExchange + stockCode);
        request.putParam("stock_name", tagName);
        // The page number comes from the last accepted count rather than from the page field.
        // That field holds the more-data flag (index) from the server.
        request.putParam("page", lastPageIndex + 1);
        request.putParam("pagesize", 20);
        request.pageIndex = 1;
        addTask(request);
    }

    public static void start(Context context, String tagName, String stockCode, String stockExchange) {
        // A null context returns without starting anything. The extra keys must match the ones
        // read in onCreate.
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, NewsStockActivityV3.class);
        i.putExtra("tagName", tagName);
        i.putExtra("stockCode", stockCode);
        i.putExtra("stock_exchange", stockExchange);
        context.startActivity(i);
    }

    @Override
    public final void onRetry() {
        // Without a network the retry view only animates; otherwise the list reloads from the
        // first page.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            loadFirstPage();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If finishMe returns true, onCreate stops before any view or field is set up.
        boolean finished = FbApplication.getInstance().finishMe(bundle, this);
        if (finished) {
            return;
        }
        Intent intent = getIntent();
        tagName = intent.getStringExtra("tagName");
        stockCode = intent.getStringExtra("stockCode");
        stockExchange = intent.getStringExtra("stock_exchange");
        setContentView(R.layout.news_activity_tab);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.news_title_suffix, tagName));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new NewsStockV3CloseListener(this));

        actionBar.setRightRefreshZoneVisibility(View.VISIBLE);
        actionBar.setRightRefreshImg(R.drawable.actionbar_refresh_normal);
        actionBar.setRightRefreshOnClickListener(new NewsStockV3ScrollToTopListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.listViewTab);
        listView.setScrollLoadEnabled(true);
        new NoMoreDataView(this);

        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        listView.getRefreshableView().setOnItemClickListener(this);
        adapter = new NewsAdapter(this, true, true);
        // dataList is handed to the adapter here; handleResult later changes it and then notifies
        // the adapter.
        adapter.setItems(dataList);
        updateLastUpdateLabel();
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new NewsStockV3RefreshListener(this));

        loadFirstPage();
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View v, final int position, long id) {
        String itemId = adapter.getNewsId(position);
        // The tapped holder is marked selected before the next screen opens. onResume notifies the
        // adapter, so rows redraw on return.
        adapter.getNewsHolder(position).selected = true;
        if (adapter.isNewsItem(position)) {
            LogUtil.recordUserTapEvent(this, "A_Stk_news_nwdeCK", "A_Stk_news_nwdeCK");
            NewsActivity.openNewsById(this, itemId);
        } else {// 公告
            LogUtil.recordUserTapEvent(this, "A_Stk_news_andeCK", "A_Stk_news_andeCK");
            if ("us".equals(stockExchange)) {
                NewsV3Notice notice = adapter.getNewsHolder(position).item.Notice;
                // The notice datetime times 1000 is formatted with DATE_FORMAT and parsed, so the
                // US report screen receives the date as an eight-digit int.
                int date = Integer.parseInt(StockFormatter.formatDate(notice.datetime * 1000l, DATE_FORMAT));

                StockDetailsReportDetailUSActivity.start(this, itemId, tagName, notice.title, "", date);
            } else {
                NewsV3Notice notice = adapter.getNewsHolder(position).item.Notice;
                // Other exchanges open the report screen with the notice file size instead of a
                // date.
                StockDetailsReportDetailActivity.startWithFileSize(this, itemId, tagName, notice.fileSize);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the true event recorded in onResume, marking that the user left the page.
        LogUtil.recordUserTapEvent(this, "Stock_Detail_More_News_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.recordUserTapEvent(this, "Stock_Detail_More_News_Page", true, null);
        // adapter is null when onCreate stopped early after finishMe.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
