/*
 * Order-entry view for buying or selling a stock, with a pull-to-refresh list of held positions
 * below the form. bindView must run first: it binds the fragment and every widget, then applies
 * the incoming stock. onResume sends the spec query, the quote/amount query and a positions load,
 * either through the activity's request queue or as fragment tasks. Replies come back through
 * onPollResult, which switches on the request's command code, and through onSpecResult. They
 * update callQuery, price, positionData and the order book, and each valid spec reply reschedules
 * polling. A successful order clears the form and reloads the positions.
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
import com.baidu.fb.adp.framework.message.RequestMessage;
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
import com.baidu.fb.trade.helper.DecimalInputFilter;
import com.baidu.fb.trade.helper.IntentTradeStruct;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.request.BuyNumRequest;
import com.baidu.fb.trade.request.CheckTokenRequest;
import com.baidu.fb.trade.request.PositionRequest;
import com.baidu.fb.tradesdk.trade.result.CallPutOrderResult;
import com.baidu.fb.trade.result.CallQueryResult;
import com.baidu.fb.trade.result.PositionResult;
import com.baidu.fb.trade.result.SearchResult;
import com.baidu.fb.trade.result.TransactionSpecResult;
import com.baidu.fb.trade.state.BoundAccountState;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.baidu.fb.trade_util.CPResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 买卖下单视图.
 */
public final class CallPutView extends FrameLayout implements ProgressListener {
    /**
     * Set to true by bindView; only bindView and setBuyMode write it.
     */
    private boolean buyMode;

    private TextView callPutButton;

    /**
     * Last quote for stockCode, or null until a 2010103 reply arrives and again after resetInputs;
     * refreshPriceLabels reads it without a null check.
     */
    CallQueryResult.CallQuery callQuery;

    /**
     * Detached from nameEdit before the name field is set or cleared in code, so those changes do
     * not reach it.
     */
    TextWatcher priceWatcher = new BuyCodeWatcher(this);

    EditText volumeEdit;

    FrameLayout removeButton;

    /**
     * Latest positions reply; its stocks size sets the next page request (current count + 20), and
     * an empty reply leaves it holding an empty list rather than null.
     */
    private PositionResult.AccountDetail positionData;

    private RepeatTouchLayout priceAddView;

    /**
     * Code the form currently trades; spec and quote replies for any other code are not applied,
     * and null means no stock is chosen.
     */
    String stockCode;

    private View rootView;

    EditText nameEdit;

    /**
     * Price from the intent or the last quote; 0 means none, which makes onResume ask for a quote
     * without a price.
     */
    private float price;

    EditText priceEdit;

    private PositionAdapter adapter;

    private EditText nameHeaderEdit;

    private ListView listView;

    private PullToRefreshListView positionList;

    /**
     * Whether another page of 20 is expected; set by each successful positions reply and checked
     * by loadMore.
     */
    private boolean hasMoreData;

    private LayoutInflater inflater;

    private RepeatTouchLayout priceMinusView;

    int buyVolume;

    private OrderBookView priceSpecView;

    private LinearLayout titleLayout;

    private TextView updateTimeText;

    private TextView increaseMarginText;

    private TextView decreaseMarginText;

    BaseFragment fragment;

    private LoginCallback specListener;

    private TextView volumeLabel;

    private TextView volumeTag;

    private View volumeLayout;

    /**
     * Set when an order reply arrives while the fragment is hidden; onResume runs the deferred
     * refresh and clears it.
     */
    private boolean shouldRefreshOnShow;

    protected CallPutView() {
        super(null);
    }

    public CallPutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applySpec(TransactionSpecResult.TransactionSpec data) {
        priceSpecView.setData(data);
    }

    /**
     * Posts a BuySubmitCallback on the activity's request queue, carrying the requested row count,
     * the hasMore flag and the cache flag.
     */
    void loadPositions(int size, boolean hasMore, boolean getFromCache) {
        ((AbstractTradeActivity) fragment.getActivity()).postRequest(
                new BuySubmitCallback(this, size, hasMore, getFromCache));
    }

    /**
     * Returns early when the field stockCode is empty, while the request itself uses the code
     * argument; callers pass BuyNumRequest.requestType with a known price, or type 0 with a null
     * price.
     */
    private void queryCallPutPrice(String stockCode, String price, int type, boolean getFromCache) {
        if (TextUtils.isEmpty(this.stockCode)) {
            return;
        }
        ((AbstractTradeActivity) fragment.getActivity()).postRequest(
                new SellOrderCallback(this, type, stockCode, price, getFromCache));
    }

    private void queryCallPut(boolean getFromCache) {
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        TradeAccountManager manager = TradeAccountManager.getInstance();
        try {
            // The spec query is sent only for a bound account with QUERY rights; otherwise nothing
            // is sent, so no spec reply follows to start polling.
            if (manager.isState(BoundAccountState.STATE_NAME) &&
                    manager.getTradeAccount().hasAuth(TradeAccount.Auth.QUERY)) {
                CheckTokenRequest request = new CheckTokenRequest<>(fragment.getActivity(), (byte) 0);
                request.buildStockCodeParams(stockCode, String.valueOf(manager.getTradeAccount().getBroker().brokerId),
                        String.valueOf(manager.getTradeAccount().getBroker().acountType), manager.getTradeAccount()
                                .getQueryToken());
                // A cached reload sets needsRefresh, so the reply handler skips error dialogs for
                // it.
                request.needsRefresh = getFromCache;
                fragment.addTask(request);
            }
        } catch (BaiduAccountNotLoginException e) {
            // A not-logged-in account is only printed, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that asks for the quote of the given code with no price, type 0 and no
     * cache flag.
     */
    static void queryPriceOf(CallPutView view, String code) {
        view.queryCallPutPrice(code, null, 0, false);
    }

    /**
     * Returns the form to its empty state: no code, quote, price or volume, dashes in both up and
     * down price labels, and an order book refresh. The name watcher is detached first so that
     * clearing the name does not run it.
     */
    private void resetInputs() {
        nameEdit.removeTextChangedListener(priceWatcher);
        nameEdit.setText(null);
        price = 0.0f;
        callQuery = null;
        stockCode = null;
        buyVolume = 0;
        increaseMarginText.setText("--");
        decreaseMarginText.setText("--");
        priceEdit.setText(null);
        volumeEdit.setText(null);
        volumeLabel.setText("");

        priceSpecView.refresh();
    }

    /**
     * Guards UI work in the order reply: false when the fragment is unset, has no activity, or its
     * activity is finishing.
     */
    final boolean isFragmentActive() {
        return fragment != null
                && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    /**
     * Needs a non-null callQuery; shows its enBuyAmount as the available quantity and its up and
     * down prices at two decimals.
     */
    void refreshPriceLabels() {
        volumeLabel.setText(String.valueOf(callQuery.enBuyAmount));
        increaseMarginText.setText(LoginHelper.formatTwoDecimals(callQuery.upPrice));
        decreaseMarginText.setText(LoginHelper.formatTwoDecimals(callQuery.downPrice));
    }

    static void queryCallPutNow(CallPutView view) {
        view.queryCallPut(false);
    }

    /**
     * Schedules a fresh spec request on the fragment with an interval argument of 1000;
     * createPollRequest gives null when there is no code or no bound account with QUERY rights.
     */
    void startPricePolling() {
        PollingManager.getInstance().schedulePoll(createPollRequest(), fragment, 1000);
    }

    /**
     * Static entry point that reloads the first page of 20 positions, with the hasMore and cache
     * flags both false.
     */
    static void reloadPositions(CallPutView view) {
        view.loadPositions(20, false, false);
    }

    /**
     * Asks the TradeActivity to refresh at once when the fragment is visible; otherwise leaves the
     * refresh for the next onResume.
     */
    private void refreshWhenVisible() {
        if (fragment.isVisible()) {
            ((TradeActivity) fragment.getActivity()).refreshIfEnabled();
        } else {
            shouldRefreshOnShow = true;
        }
    }

    /**
     * Shows the failure text and fades it from opaque to transparent over 1000 ms.
     */
    private void showUpdateFailure() {
        updateTimeText.setText("更新失败");
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        updateTimeText.startAnimation(alphaAnimation);
    }

    /**
     * Builds the same spec request as queryCallPut but with needsRefresh false, so poll errors are
     * not suppressed.
     */
    private RequestMessage<?> createPollRequest() {
        if (!TextUtils.isEmpty(stockCode)) {
            TradeAccountManager manager = null;
            try {
                manager = TradeAccountManager.getInstance();
                if (manager.isState(BoundAccountState.STATE_NAME) &&
                        manager.getTradeAccount().hasAuth(TradeAccount.Auth.QUERY)) {
                    CheckTokenRequest request = new CheckTokenRequest<>(fragment.getActivity(), (byte) 0);
                    request.buildStockCodeParams(stockCode,
                            String.valueOf(manager.getTradeAccount().getBroker().brokerId),
                            String.valueOf(manager.getTradeAccount().getBroker().acountType),
                            manager.getTradeAccount().getQueryToken());
                    request.needsRefresh = false;
                    return request;
                }
            } catch (BaiduAccountNotLoginException e) {
                e.printStackTrace();
            }
        }
        // Reached with no code, an unbound account, no QUERY right, or a not-logged-in exception.
        return null;
    }

    /**
     * Styles the form for buying: buy label and hints, the increaseColor for both price steppers
     * and the available-quantity text, and buy backgrounds for the button, name, price and volume
     * areas. A missing colour attribute yields 0.
     */
    public final void setBuyMode() {
        buyMode = true;
        callPutButton.setText("买入");
        TypedArray color = themeAttr("increaseColor");
        TypedArray button = themeAttr("trade_call_btn");
        TypedArray edit = themeAttr("trade_call_edittext_btn");
        priceAddView.setBackgroundColor(color.getColor(0, 0));
        priceMinusView.setBackgroundColor(color.getColor(0, 0));
        callPutButton.setBackgroundDrawable(button.getDrawable(0));
        nameEdit.setBackgroundDrawable(edit.getDrawable(0));
        priceEdit.setBackgroundDrawable(edit.getDrawable(0));
        priceEdit.setHint("买入价格");
        volumeLayout.setBackgroundDrawable(edit.getDrawable(0));
        volumeEdit.setHint("买入数量");
        volumeTag.setText("可买");
        volumeLabel.setTextColor(color.getColor(0, 0));
    }

    /** The trade colours and backgrounds come from the theme's attributes of these names. */
    private TypedArray themeAttr(String name) {
        // The array holds one attribute, so callers read index 0.
        return getContext().getTheme().obtainStyledAttributes(new int[] {CPResourceUtil.getAttrId(name)});
    }

    /**
     * Dispatches on the command code of the request behind the reply: 2010101 positions, 2010107
     * order placement, 2010105 spec, 2010103 quote and available amount, and 2010110 a
     * PTokenRequest reply; other codes are ignored.
     */
    public final void onPollResult(ResponseMessage<?> response) {
        switch (response.getRequestMessage().getCmd()) {
            case 2010101: {
                // Both refresh indicators are stopped before any check, so a failed load does not
                // leave the list spinning.
                positionList.onPullDownRefreshComplete();
                positionList.onPullUpRefreshComplete();

                ContentRequest<?> request = (ContentRequest<?>) response;
                PositionResult result = (PositionResult) request.getData();
                boolean needErrorHandling = ((PositionRequest) request.getRequestMessage()).needsRefresh;
                boolean hasMore = ((PositionRequest) request.getRequestMessage()).hasMore;

                if (request.hasError() || result == null) {
                    showUpdateFailure();
                } else if (result.errorNo != 0 && !needErrorHandling) {
                    showUpdateFailure();
                    ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(
                            result.errorNo, result.errorMsg, request.getRequestMessage(), new SellErrorCallback(this));
                } else if (result.data == null) {
                    showUpdateFailure();
                } else if (result.errorNo == 0 && result.data != null) {
                    // Only loads sent without the hasMore flag stamp the last-updated label and
                    // flash the update time.
                    if (!hasMore) {
                        String time = DateUtils.format2(System.currentTimeMillis(),
                                new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                        positionList.setLastUpdatedLabel(FbApplication.getInstance().getString(
                                R.string.portfolio_msg_last_update, time));
                        updateTimeText.setText(DateUtils.formatWithPattern(System.currentTimeMillis(),
                                fragment.getString(R.string.market_update_seccess)));
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnimation.setDuration(1000);
                        updateTimeText.startAnimation(alphaAnimation);
                    }

                    List<PositionResult.Stock> stocks = result.data.stocks;
                    positionList.onPullDownRefreshComplete();

                    // A hasMore reply counts the rows beyond what the adapter held before this
                    // update, while other replies count every row; exactly 20 means another page
                    // may exist. Example: the adapter holds 20 and the reply holds 40, and 40 - 20
                    // = 20, so there is more; a plain first page of 13 rows means there is no
                    // more.
                    if (hasMore) {
                        this.hasMoreData = stocks != null && stocks.size() - adapter.getCount() == 20;
                    } else {
                        this.hasMoreData = stocks != null && stocks.size() == 20;
                    }

                    ((RefreshFooterLayout) positionList.getFooterLoadingLayout()).setNoMoreText("");
                    positionList.setHasMoreData(this.hasMoreData);

                    positionData = result.data;
                    // A missing or empty list hides the column titles and is swapped for an empty
                    // list, so the later size() calls in loadMore and onResume never meet null.
                    if (result.data.stocks != null && result.data.stocks.size() != 0) {
                        titleLayout.setVisibility(View.VISIBLE);
                    } else {
                        titleLayout.setVisibility(View.INVISIBLE);
                        positionData.stocks = new ArrayList<>();
                    }

                    if (positionData.stocks != null) {
                        adapter.setStocks(positionData.stocks);
                        adapter.notifyDataSetChanged();
                    }
                }

                // Runs for every positions reply, whether it failed or not.
                onProgressStop();
                break;
            }
            case 2010107: {
                ContentRequest<?> request = (ContentRequest<?>) response;
                CallPutOrderResult result = (CallPutOrderResult) request.getData();

                // Nothing is shown once the fragment is gone or its activity is finishing.
                if (isFragmentActive()) {
                    if (request.hasError() || result == null || result.errorNo != 0 || result.data == null) {
                        // Error code -18 gets a slow-network message that points to the
                        // cancellation and today's-orders pages instead of a plain failure; both
                        // paths still ask for a refresh.
                        if (request.getErrorCode() == -18) {
                            ToastUtil.showToast("网络较慢，请稍后在撤单和当日委托中查看");
                            refreshWhenVisible();
                        } else {
                            ToastUtil.showToast("下单失败");
                            refreshWhenVisible();
                        }
                    } else {
                        // After a successful order the list is reloaded at its current length plus
                        // 20, with the hasMore and cache flags set; with no list yet, the first 20
                        // rows are fetched. Example: 35 rows held gives a request for 55.
                        if (positionData != null && positionData.stocks != null) {
                            loadPositions(positionData.stocks.size() + 20, true, true);
                        } else {
                            loadPositions(20, true, false);
                        }
                        resetInputs();
                        ToastUtil.showToast("下单成功");
                        refreshWhenVisible();
                    }
                }
                break;
            }
            case 2010105: {
                ContentRequest<?> request = (ContentRequest<?>) response;
                TransactionSpecResult result = (TransactionSpecResult) request.getData();
                boolean needErrorHandling = ((CheckTokenRequest) request.getRequestMessage()).needsRefresh;
                // Every error on this path is dropped silently; onSpecResult instead sends nonzero
                // codes on replies without needsRefresh to the error processor.
                if (request.hasError() || result == null) {
                    return;
                }
                if (result.errorNo != 0 && !needErrorHandling) {
                    return;
                }
                if (result.data == null || result.errorNo != 0 || result.data == null) {
                    return;
                } else {
                    // A reply for a code the form no longer shows is not applied, but polling is
                    // rescheduled either way.
                    if (result.data.stockCode.equals(stockCode)) {
                        applySpec(result.data);
                    }
                    startPricePolling();
                }
                break;
            }
            case 2010103: {
                ContentRequest<?> request = (ContentRequest<?>) response;
                BuyNumRequest numRequest = (BuyNumRequest) request.getRequestMessage();
                CallQueryResult result = (CallQueryResult) request.getData();
                boolean needErrorHandling = numRequest.needsRefresh;
                if (request.hasError() || result == null) {
                    break;
                }
                if (result.errorNo != 0 && !needErrorHandling) {
                    // Error 25003 for the current code installs a placeholder quote built from the
                    // code and zero values, so the labels still refresh; for any other code the
                    // form is reset. Either way the error then goes to the error processor with a
                    // no-op callback.
                    if (result.errorNo == 25003) {
                        if (TextUtils.equals(numRequest.getParam("stockCode"), stockCode)) {
                            callQuery = new CallQueryResult.CallQuery(stockCode, null, 0f,
                                    0f, 0f, 0);
                            // Requests whose getQuantity equals BuyNumRequest.requestType keep the
                            // typed price; otherwise the quote's price replaces the price field,
                            // the cursor moves to its end and the volume is cleared.
                            if (numRequest.getQuantity() != BuyNumRequest.requestType) {
                                price = callQuery.price;
                                String priceString = LoginHelper.formatTwoDecimals(price);
                                priceEdit.setText(priceString);
                                priceEdit.setSelection(priceString.length());
                                volumeEdit.setText(null);
                            }
                            refreshPriceLabels();
                        } else {
                            callQuery = null;
                            resetInputs();
                        }
                    }
                    ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(result.errorNo,
                            result.errorMsg, numRequest, new NoOpSellErrorCallback());
                    break;
                }
                if (result.data != null && result.errorNo == 0) {
                    // Quotes for a code other than the current one are not applied.
                    if (result.data != null && result.data.stockCode.equals(stockCode)) {
                        callQuery = result.data;
                        if (numRequest.getQuantity() != BuyNumRequest.requestType) {
                            price = callQuery.price;
                            String priceString = LoginHelper.formatTwoDecimals(price);
                            priceEdit.setText(priceString);
                            priceEdit.setSelection(priceString.length());
                            volumeEdit.setText(null);
                        }
                        refreshPriceLabels();
                    }
                }
                break;
            }
            case 2010110: {
                ContentRequest<?> request = (ContentRequest<?>) response;
                SearchResult result = (SearchResult) request.getData();
                boolean needErrorHandling = ((PTokenRequest) request.getRequestMessage()).needsRefresh;

                // This reply only reports errors: nonzero codes on requests without needsRefresh
                // go to the error processor with a BuyErrorCallback, and nothing else is updated.
                if (request.hasError() || result == null) {
                    return;
                }
                if (result.errorNo != 0 && !needErrorHandling) {
                    ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(
                            result.errorNo, result.errorMsg, request.getRequestMessage(), new BuyErrorCallback(this));
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Must run before any other method, because it binds the fragment and finds every widget; the
     * update-time label comes from the activity's layout and the rest from the given root view. It
     * ends by applying the intent's stock, if there is one.
     */
    public final void bindView(BaseFragment frag, LayoutInflater factory, View view, IntentTradeStruct intent) {
        this.fragment = frag;
        updateTimeText = (TextView) fragment.getActivity().findViewById(R.id.updateTime);
        rootView = view;
        buyMode = true;
        inflater = factory;
        // Asks OrderManager to remove its Call action before the form is set up.
        OrderManager.getInstance().removeAction(OrderAction.Action.Call);
        positionList = (PullToRefreshListView) rootView.findViewById(R.id.ListPosition);
        listView = positionList.getRefreshableView();
        positionList.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // A transparent cache hint stops a solid colour from being painted behind the rows while
        // scrolling.
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        LinearLayout buyHeaderView = (LinearLayout) inflater.inflate(
                R.layout.trade_transaction_list_callput_header_us, null);
        // Added before setAdapter and marked not selectable, so taps on the header are not item
        // clicks.
        listView.addHeaderView(buyHeaderView, null, false);

        adapter = new PositionAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BuyPositionItemClickListener(this));
        positionList.setOnRefreshListener(new BuyRefreshListener(this));
        nameHeaderEdit = (EditText) buyHeaderView.findViewById(R.id.EditTextName);

        titleLayout = (LinearLayout) rootView.findViewById(R.id.ListTitle);
        increaseMarginText = (TextView) rootView.findViewById(R.id.IncreaseMarginPrice);
        decreaseMarginText = (TextView) rootView.findViewById(R.id.DecreaseMarginPrice);
        callPutButton = (TextView) rootView.findViewById(R.id.TextCallPut);

        priceAddView = (RepeatTouchLayout) rootView.findViewById(R.id.PriceAdd);
        // Each tap moves the price field by 0.01, up here and down for the minus view.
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
        removeButton = (FrameLayout) rootView.findViewById(R.id.EditTextRemove);
        removeButton.setOnClickListener(new ClearBuyInputClickListener(this));
        volumeLayout = rootView.findViewById(R.id.volumeLayout);
        nameEdit.setOnFocusChangeListener(new BuyInputFocusChangeListener(this));

        volumeEdit.addTextChangedListener(new BuyAmountWatcher(this));
        volumeLabel = (TextView) rootView.findViewById(R.id.TextVolume);
        volumeTag = (TextView) rootView.findViewById(R.id.TextVolumeTag);
        priceSpecView = (OrderBookView) rootView.findViewById(R.id.ViewPriceSpec);
        priceSpecView.setOnSpeciClickListener(specListener);
        priceEdit.setFilters(new InputFilter[] {new DecimalInputFilter()});

        // buyMode was just set to true, so the buy styling is applied.
        if (buyMode) {
            setBuyMode();
        } else {
            buyMode = false;
            callPutButton.setText("卖出");
            priceAddView.setBackgroundColor(0);
            priceMinusView.setBackgroundColor(0);
            callPutButton.setBackgroundDrawable(themeAttr("trade_put_btn").getDrawable(0));
            nameEdit.setBackgroundDrawable(themeAttr("trade_put_edittext_btn").getDrawable(0));
            priceEdit.setBackgroundDrawable(themeAttr("trade_put_edittext_btn").getDrawable(0));
            priceEdit.setHint("卖出价格");
            volumeEdit.setBackgroundDrawable(themeAttr("trade_put_edittext_btn").getDrawable(0));
            volumeEdit.setHint("卖出数量");
            volumeTag.setText("可卖");
            volumeLabel.setTextColor(0);
        }

        callPutButton.setOnClickListener(new OrderSubmitClickListener(this, null));
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.TabsCallPut);
        radioGroup.setOnCheckedChangeListener(new BuyProportionListener(this));
        // The three tabs get equal widths (zero base width, weight 1) and a 6 dp right margin; at
        // density 2 that margin is 12 px.
        RadioGroup.LayoutParams masg = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1.0F);

        masg.setMargins(0, 0, (int) (6 * FbApplication.getDensity()), 0);
        radioGroup.getChildAt(0).setLayoutParams(masg);
        radioGroup.getChildAt(1).setLayoutParams(masg);
        radioGroup.getChildAt(2).setLayoutParams(masg);

        applyIntentStruct(intent);
    }

    /**
     * Takes the stock from an intent. It does nothing when the struct is null, has no code, names
     * the current code, or comes before bindView has found the edit fields. It sets stockCode and
     * price and fills the name field with the watcher detached; no query is sent from here.
     */
    public final void applyIntentStruct(IntentTradeStruct tradeStruct) {
        // The field text shows name then code.
        if (tradeStruct == null || TextUtils.isEmpty(tradeStruct.stockCode)) {
            return;
        }
        if (!tradeStruct.stockCode.equals(stockCode) && nameEdit != null && priceEdit != null) {
            stockCode = tradeStruct.stockCode;
            String name = tradeStruct.stockName;
            price = (float) tradeStruct.price;

            if (!TextUtils.isEmpty(stockCode)) {
                nameEdit.clearFocus();
                nameEdit.removeTextChangedListener(priceWatcher);
                nameEdit.setText(tradeStruct.stockName + " " + tradeStruct.stockCode);

                // A zero price means no price was passed, and the price field is left untouched.
                if (price != 0.0f) {
                    priceEdit.clearFocus();
                    priceEdit.removeTextChangedListener(null);
                    priceEdit.setText(LoginHelper.formatTwoDecimals(price));
                }
            }
        }
    }

    /**
     * Pages by requesting the whole list again at its current length plus 20, for example 40 rows
     * after 20, with hasMore false and the cache flag set; only when the last reply filled a page.
     */
    protected final void loadMore() {
        if (hasMoreData && positionData != null) {
            loadPositions(positionData.stocks.size() + 20, false, true);
        }
    }

    /**
     * Spec reply handler outside the poll switch: an error code without needsRefresh goes to the
     * error processor with a no-op callback, and a valid reply is applied when its code still
     * matches and then reschedules polling.
     */
    public final void onSpecResult(ResponseMessage<?> response) {
        ContentRequest<?> request = (ContentRequest<?>) response;
        TransactionSpecResult result = (TransactionSpecResult) request.getData();
        boolean needErrorHandling = ((CheckTokenRequest) request.getRequestMessage()).needsRefresh;

        if (request.hasError() || result == null) {
            return;
        }
        if (result.errorNo != 0 && !needErrorHandling) {
            ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(
                    result.errorNo, result.errorMsg, request.getRequestMessage(), new NoOpBuyErrorCallback());
        } else if (result.data == null || result.errorNo != 0 || result.data == null) {
            return;
        } else {
            if (result.data.stockCode.equals(stockCode)) {
                applySpec(result.data);
            }
            startPricePolling();
        }
    }

    /**
     * Hides the remove button, then reloads everything; the fragment must be a
     * TransactionFragment. When its result intent has QueryResult or BaiduResult set to 1, the
     * spec, quote and positions requests go out as cached reloads; otherwise fresh queries are
     * sent and positions restart at 20. A refresh deferred while the fragment was hidden runs
     * last.
     */
    public final void onResume() {
        if (removeButton != null) {
            removeButton.setVisibility(View.INVISIBLE);
        }

        Intent intent = ((TransactionFragment) fragment).getResultIntent();

        if (intent != null &&
                (intent.getIntExtra("QueryResult", 0) == 1 || intent.getIntExtra("BaiduResult", 0) == 1)) {
            if (stockCode != null) {
                queryCallPut(true);
                // With a known price the amount is asked for at that price with
                // BuyNumRequest.requestType; otherwise a quote without a price is requested.
                if (price != 0.0f) {
                    queryCallPutPrice(stockCode, String.valueOf(price), BuyNumRequest.requestType, true);
                } else {
                    queryCallPutPrice(stockCode, null, 0, true);
                }
            }
            if (positionData != null) {
                loadPositions(positionData.stocks.size() + 20, true, true);
            } else {
                loadPositions(20, true, false);
            }
        } else {
            if (stockCode != null) {
                queryCallPut(false);
                if (price != 0.0f) {
                    queryCallPutPrice(stockCode, String.valueOf(price), BuyNumRequest.requestType, false);
                } else {
                    queryCallPutPrice(stockCode, null, 0, false);
                }
            }
            loadPositions(20, false, false);
        }
        if (shouldRefreshOnShow) {
            ((TradeActivity) fragment.getActivity()).refreshIfEnabled();
            shouldRefreshOnShow = false;
        }
    }

    /**
     * The same code as the spec case in onPollResult, so poll replies are handled there.
     */
    public final int getPollCmd() {
        return 2010105;
    }

    @Override
    public final void onProgressStart() {
        // Starting progress reloads the first 20 positions.
        loadPositions(20, false, false);
    }

    @Override
    public final void onProgressStop() {
        // Forwarded only when the fragment is itself a ProgressListener; it is called after every
        // positions reply.
        if (this.fragment instanceof ProgressListener) {
            ((ProgressListener) this.fragment).onProgressStop();
        }
    }

    public final void hideOrderHint() {
        // Hides the order hint when LoginHelper.isPutOrder(null) returns false.
        if (!LoginHelper.isPutOrder(null)) {
            rootView.findViewById(R.id.OrderHint).setVisibility(View.GONE);
        }
    }
}
