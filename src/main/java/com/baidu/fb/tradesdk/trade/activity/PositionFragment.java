/*
 * Shows the account's current positions: a summary header with totals and a pull-to-refresh list
 * of held stocks, loaded through PositionRequest. loadPositions sends the request with the session
 * data or, with no session, hands a PositionTradeCallback to the host AbstractTradeActivity.
 * onResponse handles command 2010101, fills the header from the returned account detail, gives its
 * stock list to PositionAdapter, and then calls onComplete. onComplete notifies the host activity
 * captured in onCreate. accountDetail and hasMoreData carry state between loads: the first load
 * asks for 20 stocks and loadMore asks for 20 more than the stocks held.
 */
package com.baidu.fb.tradesdk.trade.activity;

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

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.adapter.PositionAdapter;
import com.baidu.fb.tradesdk.trade.callback.PositionCallback;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;
import com.baidu.fb.tradesdk.trade.request.PositionRequest;
import com.baidu.fb.tradesdk.trade.result.PositionResult;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;
import com.baidu.fb.tradesdk.trade.view.FooMinLengthTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 当日持仓
 */
public class PositionFragment extends BaseFragment implements TradeCallback {

    PullToRefreshListView refreshList;

    private ListView listView;

    /**
     * Package-visible and built with itemCallback, so actions raised from a row go to
     * PositionStockActionListener.
     */
    PositionAdapter adapter;

    private LayoutInflater inflater;

    private LinearLayout rootLayout;

    private LinearLayout titleLayout;

    private FooMinLengthTextView totalRevenueText;

    private TextView revenueRateText;

    private TextView assetText;

    private TextView availMoneyText;

    private TextView marketValueText;

    private TextView dailyRevenueText;

    private TextView updateTimeText;

    private Intent intent;

    private com.baidu.fb.widget.FbLoadingView loadingView;

    /**
     * Null until the first successful reply. After that its stocks list is never null, because
     * onResponse replaces a null or empty list with a new empty one, and loadMore relies on this
     * to read its size.
     */
    private PositionResult.AccountDetail accountDetail;

    /**
     * Set in onCreate only when the host is a TradeCallback; while it is null, onComplete does
     * nothing.
     */
    private TradeCallback parentListener;

    private PositionCallback itemCallback = new PositionStockActionListener(this);

    /**
     * count is the total number of stocks asked for: 20 on a full load, or 20 plus the held stocks
     * from loadMore. filterByPosition marks a load-more.
     */
    final void loadPositions(int count, boolean filterByPosition) {
        TradeAccount account = TradeStateManager.getInstance().getAccount();
        // With no account or no session key the request is routed through the activity's
        // registerCallback, with a callback that keeps count and the filter flag.
        if (account == null || TextUtils.isEmpty(account.getSessionKey())) {
            ((AbstractTradeActivity) getActivity()).registerCallback(new PositionTradeCallback(this, count, filterByPosition));
        } else {
            PositionRequest<PositionResult> request = new PositionRequest<>(getActivity());
            request.queryPosition(String.valueOf(count), String.valueOf(account.getBroker().brokerId),
                    String.valueOf(account.getBroker().acountType),
                    account.getSessionKey(), account.getAccountNo(), account.getAccountId());
            // Both flags are set before addTask queues the request, and onResponse reads them back
            // from it.
            request.ignoreError = false;
            request.filterByPosition = filterByPosition;
            addTask(request);
        }
    }

    /**
     * The retry state is shown only before any account data has loaded, so a failed refresh keeps
     * the current header and list.
     */
    final void showLoadingIfEmpty() {
        if (accountDetail == null) {
            loadingView.showRetry();
        }
    }

    /**
     * Writes a failure text into the activity's shared update-time label and fades it out over
     * 1000 ms.
     */
    final void showUpdateFailed() {
        updateTimeText.setText("更新失败");
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        updateTimeText.startAnimation(animation);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        this.inflater = inflater;
        rootLayout = (LinearLayout) inflater.inflate(CPResourceUtil.getLayoutId("trade_position_fragment"), null);
        // This is the same activity-level label that the order fragment writes to.
        updateTimeText = (TextView) getActivity().findViewById(CPResourceUtil.getIdId("updateTime"));
        loadingView = (com.baidu.fb.widget.FbLoadingView) rootLayout.findViewById(CPResourceUtil.getIdId("FbLoadingView"));
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        loadingView.bringToFront();
        refreshList = (PullToRefreshListView) rootLayout.findViewById(CPResourceUtil.getIdId("ListPosition"));
        listView = refreshList.getRefreshableView();
        refreshList.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        // The header holds the account totals and the stock-list title row.
        LinearLayout headView = (LinearLayout) this.inflater.inflate(CPResourceUtil.getLayoutId("trade_position_fragment_header"), null

        );
        // With isSelectable false, the header sits above the first stock row, scrolls with it and
        // counts as list position 0. It is added before setAdapter, which older Android releases
        // require.
        listView.addHeaderView(headView, null, false);
        // The header views are searched through listView because they live inside the header, not
        // in rootLayout.
        titleLayout = (LinearLayout) listView.findViewById(CPResourceUtil.getIdId("ListTitle"));
        totalRevenueText = (FooMinLengthTextView) listView.findViewById(CPResourceUtil.getIdId("TextTotalRevenue"));
        totalRevenueText.applyScreenWidth(DisplayUtils.getDisplayMetrics2(getActivity()).widthPixels);
        revenueRateText = (TextView) listView.findViewById(CPResourceUtil.getIdId("TextRevenueRate"));
        assetText = (TextView) listView.findViewById(CPResourceUtil.getIdId("TextAsset"));
        availMoneyText = (TextView) listView.findViewById(CPResourceUtil.getIdId("TextAvaiMoney"));
        marketValueText = (TextView) listView.findViewById(CPResourceUtil.getIdId("TextMarketValue"));
        dailyRevenueText = (TextView) listView.findViewById(CPResourceUtil.getIdId("TextDailyRevenue"));
        adapter = new PositionAdapter(this.inflater, getActivity(), this.itemCallback);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PositionItemClickListener(this));
        refreshList.setOnRefreshListener(new PositionRefreshListener(this));
        return rootLayout;
    }

    @Override
    public final void onResponse(ResponseMessage<?> responseMessage) {
        // Replies that arrive while the activity is finishing are ignored.
        if (getActivity().isFinishing()) {
            return;
        }

        // Only command 2010101 is handled; its request is cast back to PositionRequest below.
        switch (responseMessage.getRequest().getCmd()) {
            case 2010101:
                refreshList.onPullUpRefreshComplete();
                refreshList.onPullDownRefreshComplete();
                ContentRequest<PositionResult> request = (ContentRequest<PositionResult>) responseMessage;
                PositionResult result = request.getData();
                boolean ignoreError = ((PositionRequest)request.getRequest()).ignoreError;
                boolean filterByPosition = ((PositionRequest)request.getRequest()).filterByPosition;
                // Branches run in order: a transport error or missing body, then a nonzero errorNo
                // that is not ignored, then missing data, then any remaining errorNo. Only a reply
                // that passes all four fills the header and list.
                if (request.hasError() || result == null) {
                    // 其它错误
                    showUpdateFailed();
                    showLoadingIfEmpty();
                } else if (result.errorNo != 0 && !ignoreError) {
                    showUpdateFailed();
                    AbstractTradeActivity activity = (AbstractTradeActivity) getActivity();
                    // The error processor receives the original request and a
                    // PositionErrorCallback bound to this fragment.
                    activity.getErrorProcessor()
                            .handleError(result.errorNo, result.errorMsg, request.getRequest(), new PositionErrorCallback(this));
                } else if (result.data == null) {
                    showUpdateFailed();
                    loadingView.showEmptyMessage(null);
                } else if (result.errorNo != 0 || result.data == null) {
                    // 其它错误
                    showUpdateFailed();
                    showLoadingIfEmpty();
                } else {
                    // Load-more replies skip the time labels; only a full reload stamps them.
                    if (!filterByPosition) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
                        String updatedAt = DateUtils.format2(System.currentTimeMillis(), dateFormat);
                        refreshList.setLastUpdatedLabel(LoginHelper.getApplication()
                                .getString(CPResourceUtil.getStringId("portfolio_msg_last_update"), updatedAt));
                        updateTimeText.setText(DateUtils.formatWithPattern(System.currentTimeMillis(), getString(CPResourceUtil.getStringId("market_update_seccess"))));
                        AlphaAnimation animation = new AlphaAnimation(1, 0);
                        animation.setDuration(1000);
                        updateTimeText.startAnimation(animation);
                    }

                    List<PositionResult.Stock> currentStocks = result.data.stocks;

                    refreshList.onPullUpRefreshComplete();

                    if (filterByPosition) {
                        // A load-more asks for held+20, so with 20 stocks held a reply of 40 means
                        // a full extra page came back and more may follow, while 33 means the list
                        // has ended.
                        hasMoreData = (currentStocks != null && currentStocks.size() - adapter.getCount() == 20);
                    } else {
                        hasMoreData = (currentStocks != null && currentStocks.size() == 20);
                    }

                    ((RefreshFooterLayout)refreshList.getFooterLoadingLayout()).setNoMoreText("");


                    refreshList.setHasMoreData(hasMoreData);
                    accountDetail = result.data;
                    // These balance fields are strings parsed with Double.valueOf, so each must
                    // hold a number; a non-numeric value throws NumberFormatException out of
                    // onResponse.
                    totalRevenueText.setText(AdvertisementLoader.formatTwoDecimalsDouble(Double.valueOf(accountDetail.totalIncomeBalance)));
                    // The text is coloured by the sign of the parsed total.
                    LoginHelper.setUpDownTextColor(totalRevenueText, Double.parseDouble(accountDetail.totalIncomeBalance));
                    // balancePercent is a fraction scaled to percent: 0.0523 becomes 5.23 before
                    // formatting, and "%" is appended.
                    revenueRateText.setText(AdvertisementLoader.formatTwoDecimals((float) accountDetail.balancePercent * 100) + "%");
                    assetText.setText(AdvertisementLoader.formatTwoDecimalsDouble(Double.valueOf(accountDetail.totalValue)));
                    // An empty dayBalance and the literal "--" both show "--" in the flat colour.
                    // Any other value is parsed only to pick the colour and is shown exactly as
                    // received, with no decimal formatting.
                    if (TextUtils.isEmpty(accountDetail.dayBalance)) {
                        dailyRevenueText.setText("--");
                        dailyRevenueText.setTextColor(AccountCacher.getFlatColor(getActivity()));
                    } else if (TextUtils.equals(accountDetail.dayBalance, "--")) {
                        dailyRevenueText.setText(accountDetail.dayBalance);
                        dailyRevenueText.setTextColor(AccountCacher.getFlatColor(getActivity()));
                    } else {
                        LoginHelper.setUpDownTextColor(dailyRevenueText, Double.parseDouble(accountDetail.dayBalance));
                        dailyRevenueText.setText(accountDetail.dayBalance);
                    }
                    availMoneyText.setText(AdvertisementLoader.formatTwoDecimalsDouble(Double.valueOf(accountDetail.enableBalance)));
                    marketValueText.setText(AdvertisementLoader.formatTwoDecimalsDouble(Double.valueOf(accountDetail.totalStockPrice)));
                    // With no stocks the title row is set INVISIBLE, which keeps its space in the
                    // header, and an empty list replaces stocks so later size reads work.
                    if (result.data.stocks == null || result.data.stocks.size() == 0) {
                        titleLayout.setVisibility(View.INVISIBLE);
                        accountDetail.stocks = new ArrayList<PositionResult.Stock>();
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                    }

                    // accountDetail was assigned just above from non-null data, so the adapter
                    // always receives the list here.
                    if (accountDetail != null) {
                        adapter.setStocks(accountDetail.stocks);
                    }
                    loadingView.setVisibility(View.GONE);

                }
                // Runs after every branch for this command, unlike the order fragment, which
                // completes before branching.
                onComplete();
                break;
            default:
                break;

        }
    }

    @Override
    public final void onComplete() {
        if (parentListener != null) {
            parentListener.onComplete();
        }
    }

    @Override
    public final void onRetry() {
        // Without a network it only shows a toast and the retry animation; otherwise it reloads
        // the first 20 stocks.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(getString(CPResourceUtil.getStringId("msg_update_failed")));
            loadingView.showRetryWithAnimation();
        } else {
            loadPositions(20, false);
        }
    }

    public final void onEmpty() {
        // nothing
    }

    /**
     * Clears the intent built in onActivityResult.
     */
    public final void onHidden() {
        intent = null;
    }

    private boolean hasMoreData = true;

    private PositionFragment self = this;

    /**
     * A full reload of the first 20 stocks, the same as onRetry but without the network check.
     */
    public final void reload() {
        loadPositions(20, false);
    }

    /**
     * Ends the pull-up at once when no further page exists or nothing has loaded. Otherwise, with
     * 20 stocks held it requests 40, with the filter flag set.
     */
    protected final void loadMore() {
        if (!hasMoreData || accountDetail == null) {
            refreshList.onPullUpRefreshComplete();
        } else {
            loadPositions(20 + accountDetail.stocks.size(), true);
        }
    }

    public final boolean isAlive() {
        // True only while the fragment is attached to an activity that is not finishing.
        return (self != null) && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 200 stores the result code under QueryResult and reloads the first
            // page.
            case 200:
                intent = new Intent();
                intent.putExtra("QueryResult", resultCode);
                loadPositions(20, false);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host is captured here, once, as the target for completion notices.
        if (this.getActivity() instanceof TradeCallback) {
            parentListener = (TradeCallback) this.getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Package-visible; a hide calls onHidden only while this is true.
     */
    boolean pendingHide = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible posts a PositionToggleTask to the main thread, and hiding runs onHidden
        // only when pendingHide is set, then resets it to false.
        if (this.getUserVisibleHint()) {
            DateUtils.postToMainThread(new PositionToggleTask(this));
        } else {
            if (pendingHide) {
                onHidden();
                pendingHide = !pendingHide;
            }
        }
    }

    @Override
    public final void onTimeout() {
        // Reached through TradeActivity.onTimeout when this is the current page; it reloads the
        // first 20 stocks.
        loadPositions(20, false);
    }

}
