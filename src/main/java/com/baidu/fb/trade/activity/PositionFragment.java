/*
 * Shows the trade account's holdings as a pull-to-refresh list whose header carries the account
 * totals and whose rows come from PositionAdapter2. Every load goes through loadData, which posts
 * a PositionQueryCallback to the host AbstractTradeActivity. The reply returns to handleResult
 * under command 2010101, which stores accountDetail, fills the header and hands the whole stock
 * list to the adapter. Each load asks for a total row count in steps of 20, and the reply replaces
 * the list instead of appending to it. Results from other screens are kept in resultIntent until
 * reportPageEnd clears it, and they decide whether reload forces the refresh.
 */
package com.baidu.fb.trade.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.trade.adapter.PositionAdapter2;
import com.baidu.fb.trade.callback.ProgressListener;
import com.baidu.fb.trade.request.PositionRequest;
import com.baidu.fb.trade.result.PositionResult;
import com.baidu.fb.tradesdk.trade.view.FooMinLengthTextView;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.FbLoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 持仓界面，交易三大界面之一
 */
public class PositionFragment extends BaseFragment implements ProgressListener {
    private PullToRefreshListView refreshList;
    private LayoutInflater inflater;
    private LinearLayout rootView;
    private TextView updateTimeText;
    /**
     * Last successful account snapshot; it stays null until the first good reply, which is how
     * showLoadFailed and reload tell a first load from a refresh.
     */
    private PositionResult.AccountDetail accountDetail;
    PositionAdapter2 adapter;

    /**
     * 分页查询结果是否还有更多
     */
    private boolean hasMoreData = true;

    private ListView listView;
    private FooMinLengthTextView totalRevenueView;
    private TextView revenueRateText;
    private TextView dailyRevenueText;
    private TextView marketValueText;
    private TextView availableMoneyText;
    private TextView assetText;
    /**
     * Holds a returned screen's result code under one of the two keys read by reload; it is
     * rebuilt in onActivityResult and cleared in reportPageEnd.
     */
    private Intent resultIntent;
    private LinearLayout titleLayout;
    /**
     * Host activity as a ProgressListener, set in onCreate only when the activity implements it;
     * otherwise it stays null, which is why onProgressStop checks it.
     */
    private ProgressListener tradeListener;
    private PositionFragment self = this;
    private FbLoadingView loadingView;

    /**
     * Switches to the retry state only while nothing has loaded yet; once data is shown it stays
     * on screen and only the update-time label reports the failure.
     */
    final void showLoadFailed() {
        if (accountDetail == null) {
            loadingView.showRetry();
        }
    }

    /**
     * The label belongs to the activity layout and is shared across pages; it fades from opaque to
     * transparent over 1000 ms.
     */
    private void showUpdateFailed() {
        updateTimeText.setText("更新失败");
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        updateTimeText.startAnimation(alphaAnimation);
    }

    /**
     * A returned screen that reported RESULT_OK (1 here) forces the load; with data already shown
     * it is also silent and keeps the current size, e.g. 35 stocks held gives size 55. Otherwise a
     * plain first page of 20 is requested.
     */
    final void reload() {
        if (resultIntent != null && (resultIntent.getIntExtra("QueryResult", RESULT_CANCELED) == RESULT_OK
                || resultIntent.getIntExtra("BaiduResult", RESULT_CANCELED) == RESULT_OK)) {
            if (accountDetail != null) {
                loadData(accountDetail.stocks.size() + 20, true, true);
            } else {
                loadData(20, true, false);
            }
        } else {
            loadData(20, false, false);
        }
    }


    @Override
    public final void initViews() {
    }


    public PositionFragment() {
        new DefaultTradeTask();
    }

    /**
     * Called for scroll paging; it does nothing before the first snapshot or after a reply showed
     * no more rows. The size is cumulative: with 40 rows held it asks for 60.
     */
    protected final void loadMore() {
        if (hasMoreData && accountDetail != null) {
            loadData(accountDetail.stocks.size() + 20, false, true);
        }
    }

    /**
     * The request carries size, forceRefresh and silent so handleResult can read them back from
     * the PositionRequest; the host activity must be an AbstractTradeActivity or the cast fails.
     */
    private void loadData(final int size, final boolean forceRefresh, final boolean silent) {
        ((AbstractTradeActivity)getActivity()).postRequest(new PositionQueryCallback(this, size, forceRefresh, silent));
    }

    /**
     * Plain load of 20 rows, neither forced nor silent; onProgressStart uses it when the
     * activity's refresh button is pressed.
     */
    public final void reloadFirstPage() {
        loadData(20, false, false);
    }

    /**
     * Only command 2010101, the position query, is handled. Both refresh indicators are closed
     * first so the list never stays spinning, and onProgressStop runs after every branch so the
     * title-bar button resets.
     */
    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        if (!isAlive()) return;
        switch (msg.getRequestMessage().getCmd()) {
            case 2010101:
                refreshList.onPullDownRefreshComplete();
                refreshList.onPullUpRefreshComplete();
                ContentRequest<?> request = (ContentRequest<?>) msg;
                PositionResult result = (PositionResult) request.getData();
                boolean silent = ((PositionRequest) request.getRequestMessage()).hasMore;
                // hasMore on the request marks a paging load; such a load leaves the time labels
                // alone and measures the end of data against the adapter's count.
                boolean hasMore = ((PositionRequest) request.getRequestMessage()).hasMore;
                // A transport error or a missing body reports failure and, on a first load, offers
                // retry.
                if (request.hasError() || result == null) {
                    showUpdateFailed();
                    showLoadFailed();
                } else if (result.errorNo != 0 && !silent) {
                    showUpdateFailed();
                    ((AbstractTradeActivity) getActivity()).getErrorProcessor().handleError(result.errorNo, result.errorMsg, request.getRequestMessage(), new PositionErrorCallback(this));
                } else if (result.data == null) {
                    // A reply without a data object shows the empty message rather than the retry
                    // view.
                    showUpdateFailed();
                    loadingView.showEmptyMessage(null);
                } else if (result.errorNo == 0 && result.data != null) {
                    // Only a non-paging load stamps the pull-to-refresh label and the update-time
                    // label, which fades out over 1000 ms.
                    if (!hasMore) {
                        String time = DateUtils.format2(System.currentTimeMillis(), new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                        refreshList.setLastUpdatedLabel(FbApplication.getInstance().getString(R.string.portfolio_msg_last_update, time));
                        updateTimeText.setText(DateUtils.formatWithPattern(System.currentTimeMillis(), getString(R.string.market_update_seccess)));
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(1000);
                        updateTimeText.startAnimation(alphaAnimation);
                    }
                    final List<PositionResult.Stock> list = result.data.stocks;
                    refreshList.onPullDownRefreshComplete();
                    // The reply carries the whole list, so a paging load has more only when it
                    // brought exactly 20 rows beyond the adapter's count: 20 held and 40 returned
                    // means more, 33 returned ends paging. A first load has more only when it
                    // returns exactly 20.
                    if (hasMore) {
                        hasMoreData =  list != null && list.size() - adapter.getCount() == 20;
                    } else {
                        hasMoreData =  list != null && list.size() == 20;
                    }
                    ((RefreshFooterLayout) refreshList.getFooterLoadingLayout()).setNoMoreText("");
                    refreshList.setHasMoreData(hasMoreData);
                    accountDetail = result.data;
                    // Amounts arrive as strings and are parsed here, so a non-numeric value throws
                    // NumberFormatException; total profit also sets the up/down colour.
                    totalRevenueView.setText(LoginHelper.formatTwoDecimals(Double.valueOf(accountDetail.totalIncomeBalance)));
                    KLineConfig.setChangeColor(totalRevenueView, Double.parseDouble(accountDetail.totalIncomeBalance));
                    // balancePercent is a fraction scaled by 100 before formatting, e.g. 0.0123 is
                    // passed as 1.23.
                    revenueRateText.setText(LoginHelper.formatPercent((float) accountDetail.balancePercent * 100f));
                    assetText.setText(LoginHelper.formatTwoDecimals(Double.valueOf(accountDetail.totalValue)));
                    // Daily profit may be empty or the literal "--"; both are shown in the flat
                    // colour, and only other values are parsed and coloured.
                    if (TextUtils.isEmpty(accountDetail.dayBalance)) {
                        dailyRevenueText.setText("--");
                        dailyRevenueText.setTextColor(UiUtil.getFlatColor(getActivity()));
                    } else if (TextUtils.equals(accountDetail.dayBalance, "--")) {
                        dailyRevenueText.setText(accountDetail.dayBalance);
                        dailyRevenueText.setTextColor(UiUtil.getFlatColor(getActivity()));
                    } else {
                        KLineConfig.setChangeColor(dailyRevenueText, Double.parseDouble(accountDetail.dayBalance));
                        dailyRevenueText.setText(accountDetail.dayBalance);
                    }
                    availableMoneyText.setText(LoginHelper.formatTwoDecimals(Double.valueOf(accountDetail.enableBalance)));
                    marketValueText.setText(LoginHelper.formatTwoDecimals(Double.valueOf(accountDetail.totalStockPrice)));
                    // A missing or empty list hides the column titles and is replaced by an empty
                    // list, so the size() calls in reload and loadMore have a list to read.
                    if (result.data.stocks == null || result.data.stocks.size() == 0) {
                        titleLayout.setVisibility(View.INVISIBLE);
                        accountDetail.stocks = new ArrayList<PositionResult.Stock>();
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                    if (accountDetail != null) {
                        adapter.setStocks(accountDetail.stocks);
                    }
                    // The loading view is hidden only after a good reply, so the retry view stays
                    // reachable after failures.
                    loadingView.setVisibility(View.GONE);
                } else {
                    showUpdateFailed();
                    showLoadFailed();
                }
                onProgressStop();
                break;
        }
    }

    /**
     * Guards replies that arrive after the activity is gone or finishing, since the handlers call
     * getActivity().
     */
    public final boolean isAlive() {
        return self != null && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * TradeActivity.onProgressStart forwards the refresh button here when this page is shown.
     */
    @Override
    public final void onProgressStart() {
        reloadFirstPage();
    }

    @Override
    public final void onProgressStop() {
        if (tradeListener != null) {
            tradeListener.onProgressStop();
        }
    }

    /**
     * RESULT_CANCELED is the default read when a key is missing from resultIntent.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_CANCELED = 0;
    /**
     * Results reach this fragment through TradeActivity, which forwards them to whichever page is
     * currently shown.
     */
    private static final int REQUEST_CODE_QUERY = 200;

    private static final int REQUEST_CODE_BAIDU = 202;

    /**
     * A result from the query screen is always recorded, and reload decides from its code. A 202
     * result is recorded only on RESULT_OK while the session is logged in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_QUERY:
                resultIntent = new Intent();
                resultIntent.putExtra("QueryResult", resultCode);
                reload();
                break;
            case REQUEST_CODE_BAIDU:
                if (resultCode == RESULT_OK && ((AbstractTradeActivity) getActivity()).sessionSnapshot.isLoggedIn()) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("BaiduResult", resultCode);
                    reload();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The totals header is added as a non-selectable list header before the adapter is set. The
     * header views are found through the list so that they resolve inside that header.
     */
    @Override
    public final View createView(LayoutInflater inflater) {
        this.inflater = inflater;
        rootView = (LinearLayout) inflater.inflate(R.layout.trade_position_fragment, null);
        updateTimeText = (TextView) getActivity().findViewById(R.id.updateTime);
        loadingView = (FbLoadingView) rootView.findViewById(R.id.FbLoadingView);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        loadingView.bringToFront();
        refreshList = (PullToRefreshListView) rootView.findViewById(R.id.ListPosition);
        listView = refreshList.getRefreshableView();
        refreshList.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        LinearLayout headerView = (LinearLayout) this.inflater.inflate(R.layout.trade_position_fragment_header, null);
        listView.addHeaderView(headerView, null, false);
        View view = listView;
        titleLayout = (LinearLayout) view.findViewById(R.id.ListTitle);
        totalRevenueView = (FooMinLengthTextView) view.findViewById(R.id.TextTotalRevenue);
        totalRevenueView.applyScreenWidth(DisplayUtils.getDisplayMetrics2(getActivity()).widthPixels);
        revenueRateText = (TextView) view.findViewById(R.id.TextRevenueRate);
        assetText = (TextView) view.findViewById(R.id.TextAsset);
        availableMoneyText = (TextView) view.findViewById(R.id.TextAvaiMoney);
        marketValueText = (TextView) view.findViewById(R.id.TextMarketValue);
        dailyRevenueText = (TextView) view.findViewById(R.id.TextDailyRevenue);
        adapter = new PositionAdapter2(this.inflater, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PositionItemClickListener(this));
        refreshList.setOnRefreshListener(new PositionRefreshListener(this));
        return rootView;
    }

    /**
     * Retry from the loading view; with no network it shows a toast and replays the retry state
     * instead of posting a request.
     */
    @Override
    public final void onRetry() {
        if(!NetUtil.isNetOk()) {
            ToastUtil.showToast(getString(R.string.msg_update_failed));
            loadingView.showRetryWithAnimation();
        } else {
            loadData(20, false, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof ProgressListener) {
            tradeListener = (ProgressListener)getActivity();
        }
    }

    /**
     * When set, the next time the page becomes hidden the page end is reported once and the flag
     * is turned off.
     */
    boolean pendingHide = false;
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clearing resultIntent stops a later reload from treating an old screen result as a forced
     * refresh.
     */
    @Override
    public final void reportPageEnd() {
        resultIntent = null;
        super.reportPageEnd();
    }

    /**
     * Becoming visible posts a TogglePositionLoadTask to the main thread instead of loading
     * inline.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            DateUtils.postToMainThread(new TogglePositionLoadTask(this));
        } else {
            if (pendingHide) {
                reportPageEnd();
                pendingHide = !pendingHide;
            }
        }
    }
}
