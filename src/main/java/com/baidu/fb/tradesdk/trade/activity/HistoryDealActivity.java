/*
 * Shows this month's executed trades for the logged-in trading account in a pull-to-refresh list
 * that grows 20 rows at a time. Every query goes through queryDeals. It either sends a
 * HistoryBusinessRequest built from the current TradeAccount or, when there is no session,
 * registers a callback so the query can run after authentication. Answers arrive in onResponse
 * under command 2010114. That handler ends the refresh indicators, updates the last-update text,
 * decides whether pull-up paging may continue and hands the whole list to the adapter. The first
 * page is requested on every onResume, and loadMore and onTimeout reuse the same query with
 * different sizes.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.adapter.DealHistoryQueryAdapter;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;
import com.baidu.fb.tradesdk.trade.request.HistoryBusinessRequest;
import com.baidu.fb.tradesdk.trade.result.DealHistoryQueryResult;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 月历史成交查询Activity
 */
public class HistoryDealActivity extends AbstractTradeActivity implements TradeCallback {
    private ListView listView;
    private DealHistoryQueryAdapter adapter;

    // 标识是否还有更多
    private boolean hasMoreData = true;
    /**
     * Set only for request code 200, holding the returned result code under the "QueryResult"
     * extra, and cleared again in onPause.
     */
    private Intent resultIntent;

    private FbLoadingView.OnRetryListener retryListener = new HistoryDealLoadingListener(this);
    /**
     * Last list delivered by a successful query, null until then; its size sets the next request
     * in loadMore and decides whether a failure shows the retry view.
     */
    private List<DealHistoryQueryResult.DealHistoryQuery> deals;

    private TextView updateTimeText;
    PullToRefreshListView dealListView;
    FbLoadingView loadingView;

    private View refreshButton;
    /**
     * Title-bar animator: onTimeout shows child 1 while it reloads, and onComplete restores child
     * 0.
     */
    private ViewAnimator refreshAnimator;

    /**
     * amount is the total number of rows wanted, not a page size: a refresh asks for 20 and
     * loadMore asks for the current count plus 20. byPosition travels on the request and is read
     * back in onResponse to tell paging from a refresh.
     */
    final void queryDeals(int amount, boolean byPosition) {
        TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();
        // With no account or session key nothing is sent; the callback keeps amount and byPosition
        // so the same query can be repeated once authentication completes.
        if (tradeAccount == null || TextUtils.isEmpty(tradeAccount.getSessionKey())) {
            registerAuthCallback(new HistoryDealTradeCallback(this, byPosition, amount));
            return;
        }

        HistoryBusinessRequest<Object> request = new HistoryBusinessRequest<Object>(
                getApplicationContext());
        // With ignoreError false, a non-zero errorNo goes to the error processor in onResponse
        // rather than the plain failure branch.
        request.ignoreError = false;
        request.filterByPosition = byPosition;
        request.queryHistoryBusiness(String.valueOf(amount),
                String.valueOf(tradeAccount.getBroker().brokerId),
                String.valueOf(tradeAccount.getBroker().acountType),
                tradeAccount.getSessionKey(), tradeAccount.getAccountNo(),
                tradeAccount.getAccountId());
        sendRequest(request);
    }

    /**
     * Static helpers take the activity explicitly; this one is true while no query has produced
     * rows.
     */
    static boolean isDealsEmpty(HistoryDealActivity activity) {
        return activity.deals == null || activity.deals.isEmpty();
    }

    static void refreshDeals(HistoryDealActivity activity) {
        // Requests the first 20 rows as a refresh, which recomputes paging as a fresh list in
        // onResponse.
        activity.queryDeals(20, false);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryDealActivity.class));
    }

    final void showUpdateFailed() {
        // Shows the failure text and runs a one-second opacity animation from 1 to 0 on it.
        updateTimeText.setText("更新失败");

        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        updateTimeText.startAnimation(animation);
    }

    final void showEmptyLoading() {
        // Only an empty screen switches to the retry view; when rows are already shown, a failed
        // refresh leaves them in place.
        if (deals == null || deals.size() <= 0) {
            loadingView.showRetry();
        }
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {
        // Only command 2010114 is handled here, and its request is cast to HistoryBusinessRequest
        // below; every other command goes to the base class.
        switch (response.getRequest().getCmd()) {
            case 2010114:
                // The indicators are closed before any branch, so every outcome, failures
                // included, ends the title-bar animation and both pull states.
                onComplete();
                dealListView.onPullUpRefreshComplete();
                dealListView.onPullDownRefreshComplete();

                ContentRequest<?> contentRequest = (ContentRequest<?>)response;
                DealHistoryQueryResult result = (DealHistoryQueryResult) contentRequest.getData();
                boolean ignoreError = ((HistoryBusinessRequest) contentRequest.getRequest()).ignoreError;
                boolean isUpdatingByPosition
                        = ((HistoryBusinessRequest) contentRequest.getRequest()).filterByPosition;

                // Branch order: transport failure or no payload object, then a server error not
                // marked ignorable, then a missing data block, then success. The final else
                // catches a non-zero errorNo when the request's ignoreError is true.
                if (contentRequest.hasError() || result == null) {
                    showUpdateFailed();
                    showEmptyLoading();
                } else if (result.errorNo != 0 && !ignoreError) {
                    showUpdateFailed();
                    // Passes the code, message and original request to the shared error processor,
                    // with a callback bound to this activity.
                    getErrorProcessor().handleError(result.errorNo, result.errorMsg,
                            contentRequest.getRequest(), new HistoryDealErrorCallback(this));
                } else if (result.data == null) {
                    showUpdateFailed();
                    // 显示空数据信息
                    loadingView.showEmptyMessage("本月您暂无历史成交");
                } else if (result.errorNo == 0 && result.data != null) {
                    //非上拉更新模式下，更新功能区下方的更新信息
                    if (!isUpdatingByPosition) {
                        // Only refreshes update the pull header's last-updated label and the
                        // update-time text; paging answers leave both unchanged.
                        String strFormatDate = DateUtils.format2(System.currentTimeMillis(),
                                new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                        dealListView.setLastUpdatedLabel(
                                LoginHelper.getApplication().getString(CPResourceUtil.getStringId("portfolio_msg_last_update"),
                                        strFormatDate));
                        updateTimeText.setText(DateUtils.formatWithPattern(
                                System.currentTimeMillis(), getString(CPResourceUtil.getStringId("market_update_seccess"))));
                        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                        animation.setDuration(1000);  //设置透明度渐变动画的持续时间
                        updateTimeText.startAnimation(animation);
                    }

                    // This local shadows the field of the same name; the field itself is assigned
                    // further down.
                    List<DealHistoryQueryResult.DealHistoryQuery> deals = result.data.data;
                    dealListView.onPullUpRefreshComplete();

                    // 设置是否还有更多，当返回的数据不够每页的数据或者查询返回空时，不允许上拉加载更多
                    if (isUpdatingByPosition) {
                        // Paging asked for the current count plus 20, so more exists only when
                        // exactly 20 rows came back beyond what the adapter holds. Example:
                        // adapter holds 20, 40 requested; 40 returned gives 40 - 20 = 20 and keeps
                        // paging, 33 returned gives 13 and stops.
                        hasMoreData = deals != null && (deals.size() - adapter.getCount() == 20);
                    } else {
                        // A refresh allows paging only when exactly a full page of 20 arrived: 20
                        // rows keeps it on, 15 rows or null turns it off.
                        hasMoreData = !(deals == null || deals.size() != 20);
                    }

                    // The footer text shown once paging stops depends on whether this answer had
                    // any rows at all.
                    if (deals != null && deals.size() != 0) {
                        ((RefreshFooterLayout) dealListView.getFooterLoadingLayout())
                                .setNoMoreText("没有更多了");
                    } else {
                        ((RefreshFooterLayout) dealListView.getFooterLoadingLayout())
                                .setNoMoreText("本月您暂无历史成交");
                    }
                    dealListView.setHasMoreData(hasMoreData);

                    // Each answer replaces the stored list rather than appending to it, so a
                    // paging answer must carry the earlier rows as well.
                    HistoryDealActivity.this.deals = result.data.data;

                    // 查询成功把历史数据显示到列表中
                    if (this.deals == null) {
                        // A null list becomes empty so the adapter receives an empty list rather
                        // than null.
                        this.deals = new ArrayList<DealHistoryQueryResult.DealHistoryQuery>();
                    }
                    if (this.deals != null) {
                        adapter.setQueries(this.deals);
                        adapter.notifyDataSetChanged(); // 绑定数据到界面
                    }
                    // The loading overlay is hidden once any list, even an empty one, has been
                    // handed to the adapter.
                    loadingView.setVisibility(View.GONE);
                } else {
                    showUpdateFailed();
                    showEmptyLoading();
                }
                break;
            default:
                super.onResponse(response);
        }

    }

    @Override
    public final void onComplete() {
        // Called when a query finishes; the null check covers calls made before onCreate has found
        // the animator.
        if (refreshAnimator != null) {
            refreshAnimator.setDisplayedChild(0);
        }
    }

    @Override
    public final void onTimeout() {
        if (refreshAnimator != null) {
            // Shows child 1 and reloads the first page; nothing happens before onCreate has set
            // the animator.
            refreshAnimator.setDisplayedChild(1);
            queryDeals(20, false);
        }
    }

    // 加载更多
    protected final void loadMore() {
        // Ends the pull-up spinner when paging is off or no list has arrived yet. Otherwise it
        // asks for all shown rows plus 20, for example 40 after 20.
        if (!hasMoreData || deals == null) {
            // 没有更多
            dealListView.onPullUpRefreshComplete();
        } else {
            queryDeals(deals.size() + 20, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 200 only records the result code here; the intent is discarded again in
            // onPause.
            case 200:
                resultIntent = new Intent();
                resultIntent.putExtra("QueryResult", resultCode);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this helper returns true, all view setup below is skipped.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }

        setContentView(CPResourceUtil.getLayoutId("trade_history_deal_acitvity"));

        loadingView = (FbLoadingView) findViewById(CPResourceUtil.getIdId("FbLoadingViewQuery"));
        updateTimeText = (TextView) findViewById(CPResourceUtil.getIdId("updateTime"));
        loadingView.setOnClickRetryListener(retryListener);
        // Starts in the loading state above the list until onResponse hides it or switches it to
        // retry or empty text.
        loadingView.showLoading();
        loadingView.bringToFront();

        refreshButton = findViewById(CPResourceUtil.getIdId("titlebar_refresh_img"));
        refreshAnimator = (ViewAnimator) findViewById(CPResourceUtil.getIdId("titlebar_refresh_framelayout"));
        refreshButton.setOnClickListener(new HistoryDealRefreshClickListener(this));

        ImageView backImg = (ImageView) findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView) findViewById(CPResourceUtil.getIdId("titleText"));
        titleText.setText("月历史成交");
        backImg.setOnClickListener(new HistoryDealFinishClickListener(this));

        LayoutInflater inflater = getLayoutInflater();
        dealListView = (PullToRefreshListView) findViewById(CPResourceUtil.getIdId("ListQueryPosi"));
        listView = dealListView.getRefreshableView();

        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        // Enables pull-up loading at the end of the list; pull events go to
        // HistoryDealRefreshListener, which is bound to this activity.
        dealListView.setScrollLoadEnabled(true);

        adapter = new DealHistoryQueryAdapter(getApplicationContext(), inflater);
        listView.setAdapter(adapter);
        dealListView.setOnRefreshListener(new HistoryDealRefreshListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "History_Deal_Page", false, null);
        // Drops any stored result when the screen leaves the foreground.
        resultIntent = null;
    }

    @Override
    public void onResume() {
        // Every return to the foreground refetches the first 20 rows, which resets paging.
        queryDeals(20, false);
        super.onResume();
        LogUtil.recordUserTapEvent(this, "History_Deal_Page", true, null);
    }
}
