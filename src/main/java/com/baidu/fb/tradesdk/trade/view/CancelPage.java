/*
 * Shows a pull-to-refresh list of orders that can be cancelled and sends cancel requests for them.
 * init wires the views and fragment, and must run before onPageShown, onTimeout, loadMore or any
 * reply is handled. requestCancelQueries asks for a total row count; when no session exists it
 * waits for login through a registered callback, otherwise it hands the request to
 * fragment.addTask. handleResponse switches on the request command, 2010109 for query replies and
 * 2010112 for cancel replies, and reads ignoreError, filterByPosition and orderNo back from the
 * request that produced each reply. Paging re-requests the whole list with a larger count instead
 * of appending, and progress hiding is deferred through pendingHideProgress while the fragment is
 * hidden.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.activity.TradeActivity;
import com.baidu.fb.tradesdk.trade.activity.data.CancelQueryData;
import com.baidu.fb.tradesdk.trade.adapter.CancelQueryAdapter;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;
import com.baidu.fb.tradesdk.trade.request.CancelOrderRequest;
import com.baidu.fb.tradesdk.trade.request.CancelQueryRequest;
import com.baidu.fb.tradesdk.trade.result.CancelOrderResult;
import com.baidu.fb.tradesdk.trade.result.CancelQueryResult;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CancelPage extends LinearLayout implements TradeCallback {
    /**
     * Host fragment, set in init. It supplies the activity, runs requests through addTask, and
     * decides whether progress can be hidden now.
     */
    BaseFragment fragment;

    /**
     * Bound to the thread that builds the view; it posts CancelSubmittedRunnable half a second
     * after a successful cancel.
     */
    private final Handler handler = new Handler();

    private ViewGroup container;

    private ListView listView;

    private CancelQueryAdapter adapter;

    /**
     * Covers the list until the first successful query reply, and shows the retry or empty states
     * otherwise.
     */
    FbLoadingView loadingView;

    private TextView updateTimeView;
    private LinearLayout footerView;
    PullToRefreshListView refreshListView;
    final Context context;
    /**
     * Rows last shown. Null means no successful query yet, which showRetryIfEmpty and loadMore
     * rely on; each success replaces the list whole.
     */
    List<CancelQueryResult.CancelQuery> cancelQueries;
    /**
     * Set when hideProgress runs while the fragment is hidden; onPageShown then hides the progress
     * and clears this flag.
     */
    private boolean pendingHideProgress;
    /**
     * Starts true and is recomputed on each successful reply from whether a full page of 20 rows
     * came back.
     */
    private boolean hasMoreData = true;
    private FbLoadingView.OnRetryListener retryListener = new CancelPageLoadingListener(this);

    public CancelPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * Requests the first count rows in one call, so load-more asks again for all rows rather than
     * only the next page. Without an account or session key it registers a callback holding the
     * same arguments and returns without sending anything.
     */
    private void requestCancelQueries(int count, boolean ignoreError, boolean filterByPosition) {
        TradeAccount account = TradeStateManager.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.getSessionKey())) {
            ((AbstractTradeActivity) this.fragment.getActivity()).registerCallback(new CancelPageQueryCallback(this, count, ignoreError, filterByPosition));
            return;
        }
        CancelQueryRequest cancelQueryRequest = new CancelQueryRequest<>(this.fragment.getActivity());
        cancelQueryRequest.queryCancel(String.valueOf(count), String.valueOf(account.getBroker().brokerId), String.valueOf(account.getBroker().acountType), account.getSessionKey(), account);
        // Both flags travel on the request and are read back from the reply in handleResponse.
        cancelQueryRequest.ignoreError = ignoreError;
        cancelQueryRequest.filterByPosition = filterByPosition;
        this.fragment.addTask(cancelQueryRequest);
    }

    /**
     * Static bridge to the private method, for helper classes outside this one.
     */
    static void loadCancelQueries(CancelPage page, int count, boolean ignoreError, boolean filterByPosition) {
        page.requestCancelQueries(count, ignoreError, filterByPosition);
    }

    /**
     * Shows progress before sending. The cancel branch of handleResponse hides it, except when the
     * error processor takes the reply or the activity is gone.
     */
    static void submitCancelOrder(CancelPage page, CancelQueryData orderInfo, boolean ignoreError) {
        ((TradeActivity) page.fragment.getActivity()).showProgress();
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest<>(page.context);
        CancelQueryResult.CancelQuery order = orderInfo.cancelQuery;
        // stockCode holds the entrust number; type "1" sends the password kept in orderId, type
        // "2" sends the remark in its place
        boolean byPassword = TextUtils.isEmpty(orderInfo.remark);
        // When cancelQuery is null, the stock code, exchange type and entrust side are all sent as
        // null.
        cancelOrderRequest.submitCancel(orderInfo.stockCode, order == null ? null : order.stockCode,
                order == null ? null : order.exchangeType, order == null ? null : order.entrustBs,
                byPassword ? "1" : "2", byPassword ? orderInfo.orderId : orderInfo.remark,
                String.valueOf(orderInfo.account.getBroker().brokerId), String.valueOf(orderInfo.account.getBroker().acountType),
                orderInfo.account.getAccountNo(), orderInfo.account.getAccountId());
        // orderNo is set only when errors are not ignored, as only then can a reply resend the
        // cancel; ignoreError always rides on the request for handleResponse to read back.
        if (!ignoreError) {
            cancelOrderRequest.orderNo = orderInfo.stockCode;
        }
        // ignoreError is stored on every cancel request.
        cancelOrderRequest.ignoreError = ignoreError;
        page.fragment.addTask(cancelOrderRequest);
    }

    /**
     * Offers retry only when nothing was ever loaded, so an existing list stays on screen after a
     * failed refresh.
     */
    final void showRetryIfEmpty() {
        if (this.cancelQueries == null) {
            this.loadingView.showRetry();
        }
    }

    /**
     * Shows a failure text in the update label, then fades the label out over one second.
     */
    final void showUpdateFailed() {
        this.updateTimeView.setText("更新失败");
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        this.updateTimeView.startAnimation(alphaAnimation);
    }

    /**
     * Requires OrderHint to be present in the container.
     */
    public final void hideOrderHint() {
        this.container.findViewById(CPResourceUtil.getIdId("OrderHint")).setVisibility(View.GONE);
    }

    /**
     * Routes each reply by the command of the request that produced it; other commands are
     * ignored.
     */
    public final void handleResponse(ResponseMessage<?> responseMessage) {
        switch (responseMessage.getRequest().getCmd()) {
            case 2010109:
                // Both pull indicators stop first, whatever the outcome.
                this.refreshListView.onPullUpRefreshComplete();
                this.refreshListView.onPullDownRefreshComplete();
                ContentRequest<?> contentRequest = (ContentRequest) responseMessage;
                CancelQueryResult cancelQueryResult = (CancelQueryResult) contentRequest.getData();
                boolean ignoreError = ((CancelQueryRequest) contentRequest.getRequest()).ignoreError;
                boolean filterByPosition = ((CancelQueryRequest) contentRequest.getRequest()).filterByPosition;
                // On a transport failure or when no body was parsed, shows the failure label, plus
                // retry if nothing was loaded before.
                if (contentRequest.hasError() || cancelQueryResult == null) {
                    showUpdateFailed();
                    showRetryIfEmpty();
                } else if (cancelQueryResult.errorNo != 0 && !ignoreError) {
                    showUpdateFailed();
                    ((AbstractTradeActivity) this.fragment.getActivity()).getErrorProcessor().handleError(cancelQueryResult.errorNo, cancelQueryResult.errorMsg, contentRequest.getRequest(), new CancelPageErrorCallback(this));
                } else if (cancelQueryResult.data == null) {
                    showUpdateFailed();
                    this.loadingView.showEmptyMessage(null);
                } else if (cancelQueryResult.errorNo != 0 || cancelQueryResult.data == null) {
                    showUpdateFailed();
                    showRetryIfEmpty();
                } else {
                    // Only full refreshes update the timestamps; load-more replies carry
                    // filterByPosition true and skip this step.
                    if (!filterByPosition) {
                        this.refreshListView.setLastUpdatedLabel(LoginHelper.getApplication().getString(CPResourceUtil.getStringId("portfolio_msg_last_update"), DateUtils.format2(System.currentTimeMillis(), new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()))));
                        this.updateTimeView.setText(DateUtils.formatWithPattern(System.currentTimeMillis(), this.fragment.getString(CPResourceUtil.getStringId("market_update_seccess"))));
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnimation.setDuration(1000);
                        this.updateTimeView.startAnimation(alphaAnimation);
                    }
                    // The order hint shows once: the first time a non-empty list arrives while the
                    // page shows nothing and the read flag is unset, after which setReadOrder
                    // records it. Every other reply hides the hint if it exists.
                    boolean isReadOrder = LoginHelper.isReadOrder(this.context);
                    if (!isReadOrder && (this.cancelQueries == null || this.cancelQueries.size() == 0)
                            && cancelQueryResult.data.data != null && cancelQueryResult.data.data.size() > 0) {
                        View orderHint = this.container.findViewById(CPResourceUtil.getIdId("OrderHint"));
                        if (orderHint != null) {
                            ((TextView) this.container.findViewById(CPResourceUtil.getIdId("HintText"))).setText("撤单委托可在查看委托中的今日委托中查看");
                            orderHint.setVisibility(View.VISIBLE);
                            LoginHelper.setReadOrder(this.context);
                        }
                    } else {
                        View orderHint = this.container.findViewById(CPResourceUtil.getIdId("OrderHint"));
                        if (orderHint != null) {
                            orderHint.setVisibility(View.GONE);
                        }
                    }
                    // CancelOrderHint is visible exactly when the reply has no rows.
                    if (cancelQueryResult.data.data == null || cancelQueryResult.data.data.size() == 0) {
                        View cancelOrderHint = this.container.findViewById(CPResourceUtil.getIdId("CancelOrderHint"));
                        if (cancelOrderHint != null) {
                            cancelOrderHint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        View cancelOrderHint = this.container.findViewById(CPResourceUtil.getIdId("CancelOrderHint"));
                        if (cancelOrderHint != null) {
                            cancelOrderHint.setVisibility(View.GONE);
                        }
                    }
                    if (!isReadOrder && (this.cancelQueries == null || this.cancelQueries.size() == 0) && cancelQueryResult.data.data != null) {
                        cancelQueryResult.data.data.size();
                    }
                    List<CancelQueryResult.CancelQuery> list = cancelQueryResult.data.data;
                    this.refreshListView.onPullUpRefreshComplete();
                    // Load-more example: 20 rows are shown and 40 are requested. If 40 come back,
                    // 40 - 20 = 20, so there is more; if 33 come back, the difference is 13, so
                    // there is none. A full refresh needs exactly 20 rows.
                    if (filterByPosition) {
                        this.hasMoreData = list != null && list.size() - this.adapter.getCount() == 20;
                    } else {
                        this.hasMoreData = list != null && list.size() == 20;
                    }
                    ((RefreshFooterLayout) this.refreshListView.getFooterLoadingLayout()).setNoMoreText("");
                    this.refreshListView.setHasMoreData(this.hasMoreData);
                    // The reply replaces the list wholesale. A null list becomes an empty one, so
                    // loadMore and later size() calls do not see null.
                    this.cancelQueries = cancelQueryResult.data.data;
                    if (this.cancelQueries == null) {
                        this.cancelQueries = new ArrayList<>();
                    }
                    this.adapter.setCancelQueries(this.cancelQueries);
                    // The loading view is hidden only on this success path.
                    this.loadingView.setVisibility(View.GONE);
                }
                // onComplete runs for every query reply, whether it failed or not.
                onComplete();
                return;
            case 2010112:
                ContentRequest<?> cancelOrderReply = (ContentRequest) responseMessage;
                CancelOrderResult cancelOrderResult = (CancelOrderResult) cancelOrderReply.getData();
                // If the activity is gone or finishing, the reply is dropped without touching
                // progress.
                if (isActivityAlive()) {
                    String orderNo = ((CancelOrderRequest) cancelOrderReply.getRequest()).orderNo;
                    boolean ignoreCancelError = ((CancelOrderRequest) cancelOrderReply.getRequest()).ignoreError;
                    // Success needs no transport error, a parsed result, errorNo 0 and non-null
                    // data.
                    if (cancelOrderReply.hasError() || cancelOrderResult == null || cancelOrderResult.errorNo != 0 || cancelOrderResult.data == null) {
                        // A server error that is not ignored goes to the error processor with a
                        // CancelTokenErrorCallback carrying the saved orderNo, and progress is not
                        // hidden here.
                        if (!cancelOrderReply.hasError() && cancelOrderResult != null && cancelOrderResult.errorNo != 0 && !ignoreCancelError) {
                            ((AbstractTradeActivity) this.fragment.getActivity()).getErrorProcessor().handleError(cancelOrderResult.errorNo, cancelOrderResult.errorMsg, cancelOrderReply.getRequest(), new CancelTokenErrorCallback(this, orderNo));
                            return;
                        } else if (cancelOrderReply.getErrorCode() == -18) {
                            ToastUtil.showToast("网络较慢，请稍候在当日委托中查看");
                            hideProgress();
                            return;
                        } else {
                            ToastUtil.showToast("撤单失败");
                            hideProgress();
                            return;
                        }
                    } else {
                        // On success, CancelSubmittedRunnable runs 500 ms later on the handler.
                        this.handler.postDelayed(new CancelSubmittedRunnable(this), 500);
                        hideProgress();
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Sets the views and fragment that every other method uses. It also clears any pending Cancel
     * action in OrderActionManager.
     */
    public final void init(BaseFragment baseFragment, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.container = viewGroup;
        this.fragment = baseFragment;
        // updateTime is looked up in the activity, not in this page's container.
        this.updateTimeView = (TextView) this.fragment.getActivity().findViewById(CPResourceUtil.getIdId("updateTime"));
        this.loadingView = (FbLoadingView) this.container.findViewById(CPResourceUtil.getIdId("FbLoadingViewCancel"));
        this.loadingView.setOnClickRetryListener(this.retryListener);
        this.loadingView.showLoading();
        this.loadingView.bringToFront();
        OrderActionManager.getInstance().removeAction(OrderAction.Action.Cancel);
        this.refreshListView = (PullToRefreshListView) this.container.findViewById(CPResourceUtil.getIdId("ListCancelPosi"));
        this.listView = this.refreshListView.getRefreshableView();
        this.listView.setDividerHeight(0);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        // The footer is added before setAdapter, which older ListView versions require.
        this.footerView = (LinearLayout) layoutInflater.inflate(CPResourceUtil.getLayoutId("trade_transaction_list_cancel_footer"), null);
        this.listView.addFooterView(this.footerView);
        this.refreshListView.setScrollLoadEnabled(true);
        this.refreshListView.findViewById(CPResourceUtil.getIdId("Footer")).setOnClickListener(new OpenOrderClickListener(this));
        // The adapter gets a CancelClickHandler so that row buttons reach onCancelClick.
        this.adapter = new CancelQueryAdapter(this.context, layoutInflater, new CancelClickHandler());
        this.listView.setAdapter(this.adapter);
        this.refreshListView.setOnRefreshListener(new CancelPageRefreshListener(this));
    }

    /**
     * Asks for all shown rows plus 20, with filterByPosition true; for example, 20 shown rows
     * request 40. With no more data, or nothing loaded, it only stops the pull-up indicator.
     */
    protected final void loadMore() {
        if (!this.hasMoreData || this.cancelQueries == null) {
            this.refreshListView.onPullUpRefreshComplete();
        } else {
            requestCancelQueries(this.cancelQueries.size() + 20, false, true);
        }
    }

    @Override
    public final void onComplete() {
        if (this.fragment instanceof TradeCallback) {
            ((TradeCallback) this.fragment).onComplete();
        }
    }

    /**
     * Each call asks for the first 20 rows, then performs any progress hide that was deferred
     * while the fragment was hidden.
     */
    public final void onPageShown() {
        requestCancelQueries(20, false, false);
        if (this.pendingHideProgress) {
            hideProgress();
            this.pendingHideProgress = false;
        }
    }

    @Override
    public final void onTimeout() {
        requestCancelQueries(20, false, false);
    }

    // hides the progress now, or when the page is shown again if the fragment is hidden
    final void hideProgress() {
        if (this.fragment.isVisible()) {
            ((TradeActivity) this.fragment.getActivity()).hideProgress();
        } else {
            this.pendingHideProgress = true;
        }
    }

    /**
     * True only when the fragment exists and its activity exists and is not finishing.
     */
    final boolean isActivityAlive() {
        return this.fragment != null && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing();
    }

    /**
     * Receives row cancel clicks from the adapter; page is the enclosing CancelPage.
     */
    public final class CancelClickHandler {
        private CancelPage page = CancelPage.this;

        /**
         * Logs the tap, then ignores a null row. Without a network only a toast appears; with one,
         * it shows progress and adds a CancelOrderAction with the next id, starting at
         * PreValidation.
         */
        public final void onCancelClick(CancelQueryResult.CancelQuery cancelQuery) {
            Context context = this.page.getContext();
            LogUtil.recordUserTapEvent(context, "A_trade_canc_btn_click", "A_trade_canc_btn_click");
            if (cancelQuery != null) {
                // The network is checked once, so the toast and the action never both happen.
                boolean isNetOk = NetUtil.isNetOk();
                if (!isNetOk) {
                    ToastUtil.showToast("网络不给力呀");
                }
                if (isNetOk) {
                    ((TradeActivity) this.page.fragment.getActivity()).showProgress();
                    OrderActionManager.getInstance().addAction(new CancelOrderAction(this.page, OrderActionManager.getInstance().nextId(), (AbstractTradeActivity) this.page.fragment.getActivity(), Progress.Step.PreValidation, OrderAction.Action.Cancel, cancelQuery));
                }
            }
        }
    }
}
