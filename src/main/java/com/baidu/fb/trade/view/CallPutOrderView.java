/*
 * Sell-order panel: a position list plus stock, price and volume inputs. It sends trade queries
 * and reacts to their replies. init must run first; it binds every view and listener and then
 * loads any preset stock from an IntentTradeStruct. Queries go out either directly through the
 * fragment's task queue or through callbacks posted to the trade activity. Every reply comes back
 * through onTaskResult, which dispatches on the request's command number to update the list, the
 * trading limits, the sellable quantity and margin prices, or the order outcome. The current
 * stockCode, price and putQuery are shared state: callbacks in this package read them and
 * resetInput clears them.
 */
package com.baidu.fb.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.trade.activity.TransactionFragment;
import com.baidu.fb.trade.adapter.PositionAdapter;
import com.baidu.fb.trade.callback.ProgressListener;
import com.baidu.fb.trade.common.request.PTokenRequest;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.error.TradeErrorProcessor;
import com.baidu.fb.trade.helper.DecimalInputFilter;
import com.baidu.fb.trade.helper.IntentTradeStruct;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.request.CheckTokenRequest;
import com.baidu.fb.trade.request.PositionRequest;
import com.baidu.fb.trade.request.SellNumRequest;
import com.baidu.fb.tradesdk.trade.result.CallPutOrderResult;
import com.baidu.fb.trade.result.PositionResult;
import com.baidu.fb.trade.result.PutQueryResult;
import com.baidu.fb.trade.result.SearchResult;
import com.baidu.fb.trade.result.TransactionSpecResult;
import com.baidu.fb.trade.state.BoundAccountState;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.baidu.fb.trade_util.CPResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CallPutOrderView extends FrameLayout implements ProgressListener {
    /**
     * Owning fragment, set by init. It is package-visible because the put-query callback reads its
     * activity and queues requests on it.
     */
    BaseFragment fragment;

    private View rootView;

    private LayoutInflater inflater;

    private PositionAdapter adapter;

    EditText priceEdit;

    EditText volumeEdit;

    /**
     * 此商品交易的特殊限制
     */
    private OrderBookView priceSpecView;

    EditText nameEdit;

    private TextView increasePriceView;

    private TextView decreasePriceView;

    private RepeatTouchLayout priceMinusView;

    private RepeatTouchLayout priceAddView;

    private TextView volumeView;

    private TextView volumeTagView;

    private TextView actionView;

    private View volumeLayout;

    private PullToRefreshListView refreshListView;

    private ListView listView;

    private EditText nameHeaderEdit;

    /**
     * Last successful position reply. Once a reply is stored, its stocks list is never null,
     * because an empty or missing list is replaced with an empty one. Its size sets how many rows
     * a reload asks for.
     */
    private PositionResult.AccountDetail accountDetail;

    /**
     * Set when a refresh is requested while the fragment is hidden; onResume performs the refresh
     * and clears the flag.
     */
    private boolean pendingRefresh;

    /**
     * 重置所有状态数据
     */
    private void resetInput() {
        // A zero price marks "no preset price"; onResume and the retry callback then query without
        // a price.
        price = 0.0f;
        putQuery = null;
        stockCode = null;

        sellVolume = 0;

        increasePriceView.setText("--");
        decreasePriceView.setText("--");

        // The name watcher is detached before the text is cleared, so clearing does not trigger
        // it.
        nameEdit.removeTextChangedListener(nameTextWatcher);
        nameEdit.setText(null);

        priceEdit.setText(null);
        volumeEdit.setText(null);
        volumeView.setText("");

        priceSpecView.refresh();
    }

    /**
     * Asks the trade activity to refresh now if the fragment is visible; otherwise it defers the
     * refresh through pendingRefresh until onResume. Every path of the order reply ends here.
     */
    void refreshWhenVisible() {
        if (fragment.isVisible()) {
            ((TradeActivity) fragment.getActivity()).refreshIfEnabled();
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * Guard used by reply handlers and error callbacks before they touch the UI. It returns false
     * when the fragment or its activity is gone or the activity is finishing.
     */
    final boolean isActivityAlive() {
        return fragment != null && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing();
    }

    /**
     * Code of the stock currently in the form. Null or empty means no stock, and then the spec and
     * quantity queries are not sent. Replies carrying any other code are dropped.
     */
    String stockCode;

    int sellVolume;

    /**
     * Preset order price, where 0 means none. A nonzero value makes queries send the price with
     * SellNumRequest.requestType as quantity, so the reply leaves the price input alone.
     */
    float price;

    private TextView updateTimeView;

    /**
     * 更新可卖数量和涨跌停价格
     */
    private void showMarginPrices() {
        // Requires putQuery to be non-null, and both callers set it just before. Prices are shown
        // with two decimals.
        volumeView.setText(String.valueOf(putQuery.enSoldAmount));
        increasePriceView.setText(LoginHelper.formatTwoDecimals(putQuery.upPrice));
        decreasePriceView.setText(LoginHelper.formatTwoDecimals(putQuery.downPrice));
    }

    /**
     * 是否为买入模式
     */
    private boolean buyMode;

    /**
     * 将交易限制显示到界面中
     */
    private void applyTransactionSpec(TransactionSpecResult.TransactionSpec spec) {
        priceSpecView.setData(spec);
    }

    FrameLayout clearButton;

    /**
     * 获取商品交易限制信息
     */
    void queryTransactionSpec(boolean reset) {
        // Nothing is requested without a stock code. A request goes out only when the account is
        // in the bound state and has query authorization; otherwise the call does nothing.
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        TradeAccountManager accountManager = TradeAccountManager.getInstance();
        try {
            if (accountManager.isState(BoundAccountState.STATE_NAME)
                    && accountManager.getTradeAccount().hasAuth(TradeAccount.Auth.QUERY)) {
                // The reset flag rides on the request, so the reply handler knows whether to keep
                // a failed reply away from the error processor.
                CheckTokenRequest<TransactionSpecResult> request = new CheckTokenRequest<TransactionSpecResult>(fragment.getActivity(), (byte) 0);
                request.buildStockCodeParams(stockCode, String.valueOf(accountManager.getTradeAccount().getBroker().brokerId),
                        String.valueOf(accountManager.getTradeAccount().getBroker().acountType),
                        accountManager.getTradeAccount().getQueryToken());
                request.needsRefresh = reset;
                fragment.addTask(request);
            }
        } catch (BaiduAccountNotLoginException e) {
            // A not-logged-in account only logs the exception, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * The command polled for this panel; onTaskResult handles the same number as a
     * transaction-spec reply.
     */
    public final int getPollCmd() {
        return 2010105;
    }

    /**
     * Latest sellable-quantity reply for stockCode. It is null until one arrives and again after
     * resetInput.
     */
    PutQueryResult.PutQuery putQuery;

    TextWatcher nameTextWatcher = new SellCodeWatcher(this);

    private LoginCallback specClickListener;

    public final void applySellStyle() {
        buyMode = false;
        actionView.setText("卖出");
        priceAddView.setBackgroundColor(Color.TRANSPARENT);
        priceMinusView.setBackgroundColor(Color.TRANSPARENT);
        // Each TypedArray holds one attribute, so index 0 (resId) reads that theme attribute's
        // drawable or color.
        int resId = 0;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[] {CPResourceUtil.getAttrId("trade_put_btn")});
        TypedArray edit = getContext().getTheme().obtainStyledAttributes(new int[] {CPResourceUtil.getAttrId("trade_put_edittext_btn")});

        actionView.setBackgroundDrawable(a.getDrawable(resId));

        nameEdit.setBackgroundDrawable(edit.getDrawable(resId));
        priceEdit.setBackgroundDrawable(edit.getDrawable(resId));
        priceEdit.setHint("卖出价格");
        volumeLayout.setBackgroundDrawable(edit.getDrawable(resId));
        volumeEdit.setHint("卖出数量");
        volumeTagView.setText("可卖");
        volumeView.setTextColor(a.getColor(0, 0));
    }

    /**
     * handle task instruction
     * 
     * @param response
     */
    public final void onTaskResult(ResponseMessage<?> response) {
        // The response is dispatched by command number. In every case, hasError() returning true
        // or a null payload is treated as a failed reply.
        switch (response.getRequest().getCmd()) {
            // Position-list reply. Both pull indicators are stopped first, so the list never stays
            // in a loading state, whatever the outcome.
            case 2010101:
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                ContentRequest<PositionResult> positionRequest =
                        (ContentRequest<PositionResult>) response;
                PositionResult positionResult = positionRequest.getData();
                // The request's hasMore is treated here as load-more. It suppresses the
                // update-time label and changes how the next hasMore is judged.
                boolean reset = ((PositionRequest) positionRequest.getRequest()).needsRefresh;
                boolean loadMore = ((PositionRequest) positionRequest.getRequest()).hasMore;

                if (positionRequest.hasError() || positionResult == null) {
                    showUpdateFailed();
                    return;
                }

                // With the refresh flag set, a nonzero errorNo skips the error processor. The
                // reply then shows "update failed" only if data is null, and otherwise changes
                // nothing.
                if (positionResult.errorNo == 0 || reset) {
                    if (positionResult.data == null) {
                        showUpdateFailed();
                    } else {
                        if (positionResult.errorNo == 0 && positionResult.data != null) {
                            if (!loadMore) {
                                // Only a fresh load, not a load-more, stamps the last-updated
                                // label and flashes the update time, fading it out over 1000 ms.
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "MM-dd HH:mm:ss", Locale.getDefault());
                                String last_update_time = DateUtils.format2(
                                        System.currentTimeMillis(), sdf);
                                refreshListView
                                        .setLastUpdatedLabel(FbApplication.getInstance()
                                                .getString(
                                                        R.string.portfolio_msg_last_update,
                                                        last_update_time));

                                updateTimeView.setText(DateUtils.formatWithPattern(
                                        System.currentTimeMillis(),
                                        fragment.getString(R.string.market_update_seccess)));
                                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                                alphaAnimation.setDuration(1000);
                                updateTimeView.startAnimation(alphaAnimation);
                            }

                            List<PositionResult.Stock> stocks = positionResult.data.stocks;
                            refreshListView.onPullDownRefreshComplete();
                            if (loadMore) {
                                // Pages are 20 rows. On load-more, another page exists only if
                                // this reply grew the list by exactly 20 over the adapter's count,
                                // which is read before setStocks below. For example, with 20 rows
                                // shown, 40 returned gives 40 − 20 = 20, so true; 33 returned
                                // gives 13, so false.
                                hasMore =
                                        stocks != null
                                                && stocks.size() - adapter.getCount() == 20;
                            } else {
                                // On a fresh load, exactly 20 rows means another page may exist;
                                // 19 or fewer, or none, ends paging.
                                hasMore =
                                        stocks == null || stocks.size() != 20 ? false
                                                : true;
                            }
                            ((RefreshFooterLayout) refreshListView.getFooterLoadingLayout()).setNoMoreText("");
                            refreshListView.setHasMoreData(hasMore);

                            accountDetail = positionResult.data;

                            // An empty or missing list hides the column titles and is replaced
                            // with an empty list. This keeps accountDetail.stocks non-null for the
                            // size-based reloads.
                            if (positionResult.data.stocks == null
                                    || positionResult.data.stocks.size() == 0) {
                                titleLayout.setVisibility(View.INVISIBLE);
                                accountDetail.stocks = new ArrayList<PositionResult.Stock>();
                            } else {
                                titleLayout.setVisibility(View.VISIBLE);
                            }
                            if (accountDetail.stocks != null) {
                                adapter.setStocks(accountDetail.stocks);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // A nonzero errorNo without the refresh flag goes to the activity's error
                    // processor, and PositionErrorIgnorer takes no follow-up action.
                    showUpdateFailed();

                    TradeErrorProcessor processor =
                            ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor();
                    processor.handleError(positionResult.errorNo, positionResult.errorMsg,
                            positionRequest.getRequest(), new PositionErrorIgnorer());
                }
                break;

            // Transaction-spec reply, the same command the poller repeats. The spec is shown only
            // if it matches the current stock, so a late reply for an earlier stock is dropped.
            // Polling restarts either way.
            case 2010105:
                ContentRequest<TransactionSpecResult> specRequest =
                        (ContentRequest<TransactionSpecResult>) response;
                TransactionSpecResult specResult = specRequest.getData();
                reset = ((CheckTokenRequest) specRequest.getRequest()).needsRefresh;

                if (specRequest.hasError() || specResult == null) {
                    return;
                }

                // As with positions, the refresh flag keeps a failed reply away from the error
                // processor; in that case nothing is shown at all.
                if (specResult.errorNo == 0 || reset) {
                    if (specResult.data != null) {
                        if (specResult.errorNo == 0) {
                            if (specResult.data != null) {
                                if (specResult.data.stockCode.equals(stockCode)) {
                                    applyTransactionSpec(specResult.data);
                                }
                                // start polling for transaction spec
                                startPolling();
                            }
                        }
                    }
                } else {
                    // show error details
                    TradeErrorProcessor processor =
                            ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor();

                    processor.handleError(specResult.errorNo, specResult.errorMsg,
                            specRequest.getRequest(), new TransactionSpecErrorIgnorer());
                }
                break;

            // Sellable-quantity reply. It is applied only when its stockCode equals the current
            // one.
            case 2010104:
                ContentRequest<PutQueryResult> queryRequest =
                        (ContentRequest<PutQueryResult>) response;
                PutQueryResult queryResult = queryRequest.getData();
                reset = ((SellNumRequest) queryRequest.getRequest()).needsRefresh;

                if (queryRequest.hasError() || queryResult == null) {
                    return;
                }

                if (queryResult.errorNo == 0 || reset) {
                    if (queryResult.data != null) {
                        if (queryResult.errorNo == 0) {
                            if (queryResult.data != null) {
                                if (queryResult.data.stockCode.equals(stockCode)) {
                                    putQuery = queryResult.data;
                                    // A request sent with quantity SellNumRequest.requestType came
                                    // from a known price, so the user's price stays. Any other
                                    // quantity means the reply's price is written into the price
                                    // field, the cursor is moved to its end and the volume is
                                    // cleared.
                                    if (((SellNumRequest) queryRequest.getRequest()).getQuantity() != SellNumRequest.requestType) {
                                        price = putQuery.price;
                                        String sPrice = LoginHelper.formatTwoDecimals(price);
                                        priceEdit.setText(sPrice);
                                        priceEdit.setSelection(sPrice.length());
                                        volumeEdit.setText(null);
                                    }
                                    showMarginPrices();
                                }
                            }
                        }
                    }
                } else {
                    // Error 25003 for the current stock installs a zero-valued placeholder, so the
                    // sellable and margin fields still show numbers; for another stock the whole
                    // form is reset. Every failure then goes to the error processor, whose
                    // QueryTokenRetryProcessor re-sends the query if the query token is renewed.
                    if (queryResult.errorNo == 25003) {
                        String code =
                                ((SellNumRequest<PutQueryResult>) queryRequest.getRequest())
                                        .getParam("stockCode");
                        if (TextUtils.equals(code, stockCode)) {
                            putQuery =
                                    new PutQueryResult.PutQuery(stockCode, null, 0f, 0f, 0f, 0);
                            if (((SellNumRequest) queryRequest.getRequest()).getQuantity() != SellNumRequest.requestType) {
                                price = putQuery.price;
                                String sPrice = LoginHelper.formatTwoDecimals(price);
                                priceEdit.setText(sPrice);
                                priceEdit.setSelection(sPrice.length());
                                volumeEdit.setText(null);
                            }
                            showMarginPrices();
                        } else {
                            putQuery = null;
                            resetInput();
                        }
                    }

                    // show error details
                    TradeErrorProcessor processor =
                            ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor();

                    processor.handleError(queryResult.errorNo, queryResult.errorMsg,
                            queryRequest.getRequest(), new QueryTokenRetryProcessor(this));
                }
                break;

            // Order reply; nothing is shown once the activity is gone. Error code -18 shows a
            // message that the network is slow and the user should check cancellations and today's
            // orders later. Other failures show an order-failed message.
            case 2010108:
                ContentRequest<CallPutOrderResult> orderRequest =
                        (ContentRequest<CallPutOrderResult>) response;
                CallPutOrderResult orderResult = orderRequest.getData();
                if (isActivityAlive()) {
                    if (orderRequest.hasError() || orderResult == null) {
                        if (orderRequest.getErrorCode() == -18) {
                            ToastUtil.showToast("网络较慢，请稍后在撤单和当日委托中查看");
                            refreshWhenVisible();
                        } else {
                            ToastUtil.showToast("下单失败");
                            refreshWhenVisible();
                        }
                    } else {
                        if (orderResult.errorNo == 0 && orderResult.data != null) {
                            // 重新加载持仓列表
                            if (accountDetail != null && accountDetail.stocks != null) {
                                // After a successful order, positions are reloaded with room for
                                // the current rows plus one page (for example, 20 shown asks for
                                // 40), and then the form is cleared.
                                loadPositions(accountDetail.stocks.size() + 20,
                                        true, true);
                            } else {
                                loadPositions(20, true, false);
                            }
                            // 下单成功清空界面
                            resetInput();
                            ToastUtil.showToast("下单成功");
                            refreshWhenVisible();
                        } else if (orderRequest.getErrorCode() == -18) {
                            ToastUtil.showToast("网络较慢，请稍后在撤单和当日委托中查看");
                            refreshWhenVisible();
                        } else {
                            ToastUtil.showToast("下单失败");
                            refreshWhenVisible();
                        }
                    }
                }
                break;

            // Reply to a PTokenRequest. Only a nonzero errorNo on a request without the refresh
            // flag reaches the error processor, and its QueryTokenCallback does nothing further.
            case 2010110:
                ContentRequest<SearchResult> accountRequest =
                        (ContentRequest<SearchResult>) response;
                SearchResult accountResult = accountRequest.getData();
                boolean refresh = ((PTokenRequest) accountRequest.getRequest()).needsRefresh;
                if (!accountRequest.hasError() && accountResult != null) {
                    if (accountResult.errorNo != 0 && !refresh) {
                        TradeErrorProcessor processor =
                                ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor();

                        processor.handleError(accountResult.errorNo, accountResult.errorMsg,
                                accountRequest.getRequest(), new QueryTokenCallback(this));
                    }
                }
                break;
        }
    }

    private void showUpdateFailed() {
        updateTimeView.setText("更新失败");
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        updateTimeView.startAnimation(alphaAnimation);
    }

    /**
     * 初始化卖出界面
     */
    public final void init(BaseFragment context, LayoutInflater viewInflater,
            View viewRoot, IntentTradeStruct tradeStruct) {
        // Order matters here. fragment must be set before anything reads its activity, and every
        // view must be bound before applyIntentStruct runs at the end.
        fragment = context;
        updateTimeView = (TextView) fragment.getActivity().findViewById(R.id.updateTime);
        rootView = viewRoot;
        buyMode = false;
        inflater = viewInflater;

        OrderManager.getInstance().removeAction(OrderAction.Action.Put);

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ListPosition);

        listView = refreshListView.getRefreshableView();
        refreshListView.setScrollLoadEnabled(true);

        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // A transparent cache color hint keeps scrolling rows from being drawn over a solid
        // background.
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        LinearLayout head = (LinearLayout) inflater.inflate(
                R.layout.trade_transaction_list_callput_header_us, null);
        // The header is added before setAdapter and marked not selectable; ListView item positions
        // count it.
        listView.addHeaderView(head, null, false);
        adapter = new PositionAdapter(inflater);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SellPositionItemClickListener(this));

        refreshListView.setOnRefreshListener(new SellRefreshListener(this));

        nameHeaderEdit = (EditText) head.findViewById(R.id.EditTextName);

        titleLayout = (LinearLayout) rootView.findViewById(R.id.ListTitle);

        increasePriceView = (TextView) rootView.findViewById(R.id.IncreaseMarginPrice);
        decreasePriceView = (TextView) rootView.findViewById(R.id.DecreaseMarginPrice);

        actionView = (TextView) rootView.findViewById(R.id.TextCallPut);

        priceAddView = (RepeatTouchLayout) rootView.findViewById(R.id.PriceAdd);
        // The two step buttons are given a step of +0.01 and −0.01 for the price field.
        priceAddView.setOnClickListener(
                new PriceStepClickListener((EditText) rootView.findViewById(R.id.EditTextPrice), 0.01f));
        priceAddView.setOnLongPressListener(null);

        priceMinusView = (RepeatTouchLayout) rootView.findViewById(R.id.PriceMinutes);
        priceMinusView.setOnClickListener(
                new PriceStepClickListener((EditText) rootView.findViewById(R.id.EditTextPrice), -0.01f));
        priceMinusView.setOnLongPressListener(null);

        nameEdit = (EditText) rootView.findViewById(R.id.EditTextName);

        priceEdit = (EditText) rootView.findViewById(R.id.EditTextPrice);

        volumeEdit = (EditText) rootView.findViewById(R.id.EditTextVolume);

        clearButton = (FrameLayout) rootView.findViewById(R.id.EditTextRemove);
        clearButton.setOnClickListener(new ClearSellInputClickListener(this));

        volumeLayout = rootView.findViewById(R.id.volumeLayout);

        nameEdit.setOnFocusChangeListener(new SellInputFocusChangeListener(this));
        volumeEdit.addTextChangedListener(new SellAmountWatcher(this));

        volumeView = (TextView) rootView.findViewById(R.id.TextVolume);
        volumeTagView = (TextView) rootView.findViewById(R.id.TextVolumeTag);
        priceSpecView = (OrderBookView) rootView.findViewById(R.id.ViewPriceSpec);
        priceSpecView.setOnSpeciClickListener(specClickListener);

        priceEdit.setFilters(new InputFilter[] { new DecimalInputFilter() });

        if (buyMode) {
            buyMode = true;
            actionView.setText("买入");
            int resId = 0;
            TypedArray a = null;
            priceAddView.setBackgroundColor(a.getColor(0, 0));
            priceMinusView.setBackgroundColor(a.getColor(0, 0));

            actionView.setBackgroundDrawable(a.getDrawable(resId));

            nameEdit.setBackgroundDrawable(a.getDrawable(resId));
            priceEdit.setBackgroundDrawable(a.getDrawable(resId));
            priceEdit.setHint("买入价格");
            volumeLayout.setBackgroundDrawable(a.getDrawable(resId));
            volumeEdit.setHint("买入数量");
            volumeTagView.setText("可买");
            volumeView.setTextColor(a.getColor(0, 0));
        } else {
            applySellStyle();
        }
        actionView.setOnClickListener(new OrderSubmitClickListener(null, this));

        RadioGroup tabs = (RadioGroup) rootView.findViewById(R.id.TabsCallPut);
        // The three tabs share one layout-params object: weight 1 with zero base width, plus a
        // right margin of 6 scaled by FbApplication.getDensity(). The layout needs at least three
        // children.
        tabs.setOnCheckedChangeListener(new SellProportionListener(this));
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0,
                RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(0, 0, (int) (6 * FbApplication.getDensity()), 0);
        tabs.getChildAt(0).setLayoutParams(layoutParams);
        tabs.getChildAt(1).setLayoutParams(layoutParams);
        tabs.getChildAt(2).setLayoutParams(layoutParams);

        applyIntentStruct(tradeStruct);
    }

    public final void applyIntentStruct(IntentTradeStruct tradeStruct) {
        // The struct's price becomes the preset price.
        if (tradeStruct != null && !TextUtils.isEmpty(tradeStruct.stockCode)) {
            // 防止多次进入内容非变化时重复请求
            if (tradeStruct.stockCode.equals(stockCode)) {
                return;
            }
            // If init has not yet bound the inputs, the struct is ignored and stockCode is left
            // unchanged.
            if (nameEdit == null || priceEdit == null) {
                return;
            }
            stockCode = tradeStruct.stockCode;
            String stockName = tradeStruct.stockName;
            price = (float) tradeStruct.price;
            if (!TextUtils.isEmpty(stockCode)) {
                nameEdit.clearFocus();
                // The name watcher is removed before "name code" is written into the field, so the
                // programmatic text does not trigger it.
                nameEdit.removeTextChangedListener(nameTextWatcher);
                nameEdit.setText(stockName + " " + stockCode);
                // A zero price leaves the price input as it is; price itself is still 0, meaning
                // no preset.
                if (price != 0f) {
                    priceEdit.clearFocus();
                    priceEdit.removeTextChangedListener(null);
                    priceEdit.setText(LoginHelper.formatTwoDecimals(price));
                }
            }
        }
    }

    /**
     * Whether another page of positions can be loaded, as judged from the last position reply.
     */
    private boolean hasMore;

    protected final void onLoadMore() {
        // accountDetail.stocks is non-null once a reply has been stored. The next request
        // therefore asks for the current row count plus 20, without reset.
        if (hasMore && accountDetail != null) {
            loadPositions(accountDetail.stocks.size() + 20, false, true);
        }
    }

    /**
     * 向列表中填入持仓数据
     * 
     * @param max
     * @param reset
     */
    final void loadPositions(int max, boolean reset, boolean hasMore) {
        // 异步加载持仓
        AbstractTradeActivity activity = (AbstractTradeActivity) fragment.getActivity();
        // Loading runs through a callback posted to the activity, which receives the row limit,
        // reset flag and load-more flag.
        activity.postRequest(new SellSubmitCallback(this, max, reset, hasMore));
    }

    void queryPutQuery(String stockCode2, String price2, int quantity2, boolean needsRefresh) {
        // The guard checks the view's stockCode field, not the stockCode2 argument; with no
        // current stock, nothing is posted.
        if (!TextUtils.isEmpty(stockCode)) {
            AbstractTradeActivity activity = (AbstractTradeActivity) fragment.getActivity();
            activity.postRequest(new AccountPutQueryCallback(this, quantity2, stockCode2, price2, needsRefresh));
        }
    }

    /**
     * Separate handler for a transaction-spec reply, with the same rules as the 2010105 case in
     * onTaskResult, except that errors go to TransactionSpecErrorSilencer.
     */
    public final void onTransactionSpecResult(ResponseMessage<?> response) {
        ContentRequest<TransactionSpecResult> specRequest = (ContentRequest<TransactionSpecResult>) response;
        TransactionSpecResult specResult = specRequest.getData();
        boolean reset = ((CheckTokenRequest) specRequest.getRequest()).needsRefresh;

        if (specRequest.hasError() || specResult == null) {
            return;
        }

        if (specResult.errorNo == 0 || reset) {
            if (specResult.data != null) {
                if (specResult.errorNo == 0) {
                    if (specResult.data != null) {
                        if (specResult.data.stockCode.equals(stockCode)) {
                            applyTransactionSpec(specResult.data);
                        }
                        // start polling for transaction spec
                        startPolling();
                    }
                }
            }
        } else {
            // show error details

            TradeErrorProcessor processor = ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor();

            processor.handleError(specResult.errorNo, specResult.errorMsg,
                    specRequest.getRequest(), new TransactionSpecErrorSilencer());
        }
    }

    private void startPolling() {
        // Schedules the next spec request through PollingManager, with this fragment and a delay
        // argument of 1000; createPollingTask may return null.
        PollingManager.getInstance().schedulePoll(createPollingTask(), fragment, 1000);
    }

    private Request2<?> createPollingTask() {
        // Returns null when there is no stock, when the account is not bound or lacks query
        // authorization, or when the account is not logged in.
        if (TextUtils.isEmpty(stockCode)) {
            return null;
        }
        CheckTokenRequest<TransactionSpecResult> request = null;
        TradeAccountManager accountManager = TradeAccountManager.getInstance();
        try {
            if (accountManager.isState(BoundAccountState.STATE_NAME)
                    && accountManager.getTradeAccount().hasAuth(TradeAccount.Auth.QUERY)) {
                request = new CheckTokenRequest<TransactionSpecResult>(fragment.getActivity(), (byte) 0);

                request.buildStockCodeParams(stockCode,
                        String.valueOf(accountManager.getTradeAccount().getBroker().brokerId),
                        String.valueOf(accountManager.getTradeAccount().getBroker().acountType),
                        accountManager.getTradeAccount().getQueryToken());
                // Polled requests carry no refresh flag, so their errors reach the error
                // processor.
                request.needsRefresh = false;
            }
        } catch (BaiduAccountNotLoginException e) {
            e.printStackTrace();
        }
        return request;
    }

    private LinearLayout titleLayout;

    public final void onResume() {
        // clearButton is bound in init; the null check covers onResume arriving before init.
        if (clearButton != null) {
            clearButton.setVisibility(View.INVISIBLE);
        }

        Intent intent = ((TransactionFragment) fragment).getResultIntent();
        // A result intent with QueryResult or BaiduResult equal to 1 triggers a full refresh. The
        // spec and quantity queries go out with the refresh flag set, and the position reload
        // keeps the current row count plus one page.
        if (intent != null
                && (intent.getIntExtra("QueryResult", 0) == 1 ||
                intent.getIntExtra("BaiduResult", 0) == 1)) {
            if (stockCode != null) {
                queryTransactionSpec(true);
                // With a preset price, the query sends it with requestType as quantity, so the
                // reply keeps the user's price. Without one, the reply's price fills the field.
                if (price != 0f) {
                    queryPutQuery(stockCode, String.valueOf(price), SellNumRequest.requestType, true);
                } else {
                    queryPutQuery(stockCode, null, 0, true);
                }
            }
            if (accountDetail != null) {
                loadPositions(accountDetail.stocks.size() + 20, true, true);
            } else {
                loadPositions(20, true, false);
            }
        } else {
            // Otherwise the same queries go out without the refresh flag, and the list restarts at
            // its first 20 rows.
            if (stockCode != null) {
                queryTransactionSpec(false);
                if (price != 0f) {
                    queryPutQuery(stockCode, String.valueOf(price), SellNumRequest.requestType, false);
                } else {
                    queryPutQuery(stockCode, null, 0, false);
                }
            }
            loadPositions(20, false, false);
        }

        // A refresh deferred while the fragment was hidden is performed now.
        if (pendingRefresh) {
            refreshWhenVisible();
            pendingRefresh = false;
        }
    }

    public final void hideOrderHint() {
        if (!LoginHelper.isPutOrder(null)) {
            rootView.findViewById(R.id.OrderHint).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onProgressStart() {
        // Starting progress reloads the first page of positions.
        loadPositions(20, false, false);
    }

    @Override
    public final void onProgressStop() {
        // The call is forwarded only when the fragment itself listens for progress.
        if (fragment instanceof ProgressListener) {
            ((ProgressListener) fragment).onProgressStop();
        }
    }

    protected CallPutOrderView() {
        super(null);
    }

    /**
     * Layout-inflation constructor. The view cannot be used until init binds the fragment and
     * child views.
     */
    public CallPutOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
