/*
 * Shows a paged, pull-to-refresh list of one stock's major events, for the stock passed in the
 * launch intent. onCreate reads the stock struct, wires up the list and loading view, and sends
 * the first request. Pulling down calls onRefresh and scrolling to the bottom calls onLoadMore;
 * both queue an EventListRequest through addTask. Every reply arrives in handleResult, which reads
 * the request's count field to tell a first-page load (0, replace the rows) from a next-page load
 * (1, append them). currentPage and totalCount carry paging state from each reply to the next
 * request, and a startForm of 1 makes leaving the page also start the main screen.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.portfolio.request.EventListRequest;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.StockBigEventList;

/**
 * 历史大事件列表
 */
public class StockBigEventDetailActivity extends BaseActivity implements RefreshListener<ListView> {

    /** 重大事件ListView. */
    private PullToRefreshListView eventListView;

    /**
     * Holds all loaded event rows. Its row count decides whether an error goes to the list footer
     * or to the full-screen loading view.
     */
    private com.baidu.fb.portfolio.stockdetails.adapter.BigEventAdapter eventAdapter;

    /** 当前页数 */
    private int currentPage = 0;

    /** 总条数 */
    private int totalCount = 0;

    private FbLoadingView loadingView;

    /**
     * Preference key under which the last successful refresh time is saved and then read back for
     * the list header label.
     */
    private String simpleClassName = StockBigEventDetailActivity.class.getSimpleName();

    /**
     * Stock whose events are listed; its uniqueCode is sent as stock_code. It stays null when the
     * launch extras are missing or unreadable, and onCreate then finishes at once.
     */
    private IntentListStruct listStruct;

    /** 为1时，退出页面需要额外回到首页 */
    private int startForm = 0;

    /**
     * 启动重大事件列表activity
     *
     * @param context       context
     * @param startForm     来源，为1时以新任务并清除栈顶的方式启动
     * @param structStocks  列表数据结构体
     */
    public static void launch(Context context, int startForm, IntentListStruct structStocks) {
        // With startForm 1 the page opens in a new task and clears activities above it, and
        // exitPage then also starts the main screen. The title is the stock name plus a fixed
        // suffix, so name "X" gives "X--重大事件".
        Intent intent = new Intent(context, StockBigEventDetailActivity.class);
        if (startForm == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("startForm", startForm);
        intent.putExtra("title", structStocks.name + "--重大事件");
        intent.putExtra("struct", structStocks);
        context.startActivity(intent);
    }

    /**
     * Always asks for page 1 with 20 rows. count = 0 marks the request as a refresh, so
     * handleResult replaces the rows instead of appending them.
     */
    private void requestEvents() {
        EventListRequest request = new EventListRequest(StockBigEventList.class);
        request.addParam("stock_code", listStruct.uniqueCode);
        request.addParam("page", 1);
        request.addParam("count", 20);
        request.count = 0;
        addTask(request);
    }

    /**
     * 注册监听器
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stock_big_event_detail);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("struct")) {
                try {
                    // A failed parcel read is only logged. listStruct then stays null and the page
                    // finishes below.
                    listStruct = intent.getParcelableExtra("struct");
                    startForm = intent.getIntExtra("startForm", 0);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
        if (listStruct == null) {
            finish();
        } else {
            String title = getIntent().getStringExtra("title");
            TextView titleText = (TextView) findViewById(R.id.titleText);
            titleText.setText(title);
            findViewById(R.id.backImage).setOnClickListener(new StockBigEventDetailClickListener(this));

            eventListView = (PullToRefreshListView) findViewById(R.id.bigEventListView);
            eventListView.setScrollLoadEnabled(true);
            eventListView.setOnRefreshListener(this);
            eventAdapter = new com.baidu.fb.portfolio.stockdetails.adapter.BigEventAdapter(this);

            // With no divider, 16dp padding on three sides and clipToPadding off, rows scroll into
            // the padded area instead of being cut off at it.
            eventListView.getRefreshableView().setDividerHeight(0);
            int padding = LoginHelper.dpToPx(this, 16);
            eventListView.getRefreshableView().setPadding(padding,padding,padding,0);
            eventListView.getRefreshableView().setClipToPadding(false);
            eventListView.getRefreshableView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            eventListView.getRefreshableView().setAdapter(eventAdapter);
            loadingView = (FbLoadingView) findViewById(R.id.loading);
            // The loading view's retry calls back into onRetry on this activity.
            loadingView.setOnClickRetryListener(this);
            requestEvents();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Stock_Basis_Event_Page", true, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this,"Stock_Basis_Event_Page",false,null);
    }

    /**
     * For startForm 1 the main screen is started on tab 0 before finishing; any other value just
     * finishes.
     */
    final void exitPage() {
        if (startForm == 1 ) {
            FbApplication.skipWelcome = false;
            FbApplication.targetTab = 0;
            FbApplication.startMainIfNotStarted();
        }
        finish();
    }

    /**
     * 通用的消息处理接口。 {@link ResponseMessage}
     */
    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);
        // Both refresh indicators are stopped on every reply, success or error, because either
        // pull direction may have started the request.
        eventListView.onPullDownRefreshComplete();
        eventListView.onPullUpRefreshComplete();
        // If rows are already shown, error code 1 marks the list as having no more data and any
        // other code shows the footer's load-more failure. With no rows, the loading view comes
        // back and renders the error code.
        if (response.hasError()) {
            if (response.getErrorCode() == 1) {
                if (eventAdapter != null && eventAdapter.getCount() > 0) {
                    loadingView.setDisabled(true);
                    eventListView.setHasMoreData(false);
                } else {
                    loadingView.setDisabled(false);
                    loadingView.handleErrorCode(response.getErrorCode());
                }
            } else {
                if (eventAdapter != null && eventAdapter.getCount() > 0) {
                    loadingView.setDisabled(true);
                    eventListView.onLoadMoreFailed();
                } else {
                    loadingView.setDisabled(false);
                    loadingView.handleErrorCode(response.getErrorCode());
                }
            }
        } else {
            switch (response.getRequest().getCmd()) {
                case 2001035:
                    if (response instanceof NetworkResponse) {
                        NetworkResponse networkResponse = (NetworkResponse) response;
                        EventListRequest request = (EventListRequest) response.getRequest();
                        if (networkResponse.data instanceof StockBigEventList) {
                            StockBigEventList result = (StockBigEventList) networkResponse.data;
                            // count 0 means a refresh: the rows are replaced, and the current time
                            // is saved and then read back for the "last updated" header label.
                            if (request.count == 0) {
                                eventAdapter.clearEvents();
                                eventAdapter.addEvents(result.events);
                                long now = DateUtils.getTimeMillis();
                                LoginHelper.putLongPref(simpleClassName, now);
                                if (eventListView != null) {
                                    eventListView.setLastUpdatedLabel(DateUtils.formatWithPattern(LoginHelper.getFbConfigLong(simpleClassName), FbApplication.getInstance().getString(R.string.msg_last_update)));
                                }
                            } else if (request.count == 1) {
                                // A next page is appended only when the server's page number is
                                // exactly one past currentPage, so a repeated or out-of-order page
                                // is dropped. For example, with currentPage 2 only now = 3 is
                                // accepted.
                                if (currentPage + 1 == result.now.intValue()) {
                                    eventAdapter.addEvents(result.events);
                                    eventAdapter.notifyDataSetChanged();
                                }
                            }
                            // Paging state follows the reply even when its page was dropped. More
                            // data is offered until now equals total; for example, now 3 and total
                            // 3 turns scroll loading off.
                            currentPage = result.now;
                            totalCount = result.total;
                            eventListView.setHasMoreData(!(currentPage == totalCount));
                        }

                        // After any successful reply the loading view is hidden if rows exist;
                        // otherwise it shows the no-data message.
                        if (eventAdapter.getCount() > 0) {
                            loadingView.setVisibility(View.GONE);
                        } else {
                            loadingView.showEmptyMessage(getString(R.string.no_data));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Resets paging. requestEvents then fetches page 1, and handleResult sets currentPage from
        // the reply.
        currentPage = 0;
        requestEvents();
    }

    @Override
    public final void onLoadMore() {
        // Asks for the page after currentPage with count = 1, so handleResult appends the rows;
        // for example, currentPage 2 requests page 3.
        EventListRequest request = new EventListRequest(StockBigEventList.class);
        request.addParam("stock_code", listStruct.uniqueCode);
        request.addParam("page", currentPage + 1);
        request.addParam("count", 20);
        request.count = 1;
        addTask(request);
    }

    @Override
    public final void onRetry() {
        // With no network, only the retry animation is replayed and no request is sent.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            requestEvents();
        }
    }

    /**
     * Intercept the Android Back Key
     */
    @Override
    public void onBackPressed() {
        // Back goes through exitPage, so the startForm 1 case still reaches the main screen.
        exitPage();
    }
}
