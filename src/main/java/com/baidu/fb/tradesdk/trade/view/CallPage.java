/*
 * A buy-order form view that lets the user pick a stock through a delayed suggestion search, enter
 * a price and volume, and see the buyable amount, limit prices and a paged list of held positions.
 * Each query builds a request object and queues it with `fragment.addTask`. Replies come back
 * through `handleResponse`, which dispatches on the request command number: 2010101 positions,
 * 2010103 buyable count, 2010107 order, 2010110 stock search and 2010120 price spec.
 * `tradeStruct`, `price`, `callQuery` and `accountDetail` hold the current selection and the last
 * results, and each reply is checked against `tradeStruct.stockCode` before it is shown. `init`
 * must run before any other call, because it binds the views and the owning fragment. Queries that
 * need a session either defer themselves through the activity's `registerCallback` or, when there
 * is no account, use the default broker.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.activity.TradeActivity;
import com.baidu.fb.tradesdk.trade.activity.TransactionFragment;
import com.baidu.fb.tradesdk.trade.activity.data.TradeOrderInfo;
import com.baidu.fb.tradesdk.trade.adapter.StockPositionAdapter;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;
import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;
import com.baidu.fb.tradesdk.trade.helper.DecimalInputFilter;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;
import com.baidu.fb.tradesdk.trade.request.BuyCountRequest;
import com.baidu.fb.tradesdk.trade.request.BuyOrderRequest;
import com.baidu.fb.tradesdk.trade.request.BuySellFiveRequest;
import com.baidu.fb.tradesdk.trade.request.GetStocksRequest;
import com.baidu.fb.tradesdk.trade.request.PositionRequest;
import com.baidu.fb.tradesdk.trade.result.CallPutOrderResult;
import com.baidu.fb.tradesdk.trade.result.CallQueryResult;
import com.baidu.fb.tradesdk.trade.result.PositionResult;
import com.baidu.fb.tradesdk.trade.result.SearchResult;
import com.baidu.fb.tradesdk.trade.result.TransactionSpecResult;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements `TradeCallback`: `onComplete` is forwarded to the fragment, and `onTimeout` reloads
 * the first page of positions.
 */
public class CallPage extends FrameLayout implements TradeCallback {
    private PriceSpecView priceSpecView;
    private LinearLayout titleLayout;
    /**
     * Pull-to-refresh list of positions; its refresh listener, set in `init`, drives
     * `refreshPositions` and `loadMore`.
     */
    PullToRefreshListView listView;

    /**
     * Last successful position result. After a success its `stocks` list is never null, because an
     * empty or missing list is replaced with a new empty list, so later `size()` calls on it work.
     */
    PositionResult.AccountDetail accountDetail;

    /**
     * Current price, where 0 means not known; `refreshPage` uses 0 to choose the buy-count query
     * without a price.
     */
    float price;

    /**
     * Stays null until the first `scheduleStockSearch` creates it, which is why the response
     * handlers check it before use.
     */
    StockSearchPopup suggestPopup;
    private TextView updateTimeText;

    private TextView decreaseMarginPrice;
    private TextView increaseMarginPrice;
    private TextView callPutText;
    private TextView volumeText;
    private TextView volumeTagText;
    private LongPressIncreaseText priceAdd;
    private LongPressIncreaseText priceMinutes;
    View rootView;
    EditText nameEdit;
    EditText priceEdit;
    EditText volumeEdit;
    /**
     * Clear button for the form; `refreshPage` hides it.
     */
    FrameLayout removeButtonLayout;
    private View volumeLayout;
    Context context;
    /**
     * Name field inside the list header; it shares `nameWatcher` with `nameEdit`.
     */
    EditText headerNameEdit;

    private ListView innerListView;

    StockPositionAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Owning fragment, set in `init`. It supplies the activity, the request queue (`addTask`) and
     * the visibility test used by `refreshTradeActivity`.
     */
    BaseFragment fragment;

    //股票联想
    boolean suppressSuggest = false;

    //是否有更多
    private boolean hasMoreData = true;

    //是否在后台
    private boolean pendingRefresh = false;

    //外部equity传入
    IntentTradeStruct tradeStruct = new IntentTradeStruct(null, null, null, 0);

    //买入卖出模式
    boolean buyMode;

    /**
     * Colour used only for the sell-mode styling branch in `init`.
     */
    private int lightColor;
    /**
     * Each `TypedArray` below holds a single theme attribute, read later at index 0.
     */
    private TypedArray increaseColorAttr;
    private TypedArray callEditBg;
    private TypedArray putEditBg;
    private TypedArray callBtnBg;
    private TypedArray putBtnBg;

    //监控价格变化，改变当前价格
    TextWatcher priceWatcher = new PriceTextWatcher2(this);

    //监听长按加
    private LongPressIncreaseText.LongPressListener longPressListener = new CallPageLongPressListener(this);

    /**
     * Attached to the `TabsCallPut` radio group in `init`.
     */
    private final RadioGroup.OnCheckedChangeListener tabChangeListener = new CallPageProportionCheckedListener(this);

    /**
     * Watches both name fields. It is removed around every programmatic `setText` so that filling
     * or clearing the field does not start a stock search.
     */
    final TextWatcher nameWatcher = new CallPageStockCodeWatcher(this);

    //股票联想
    Runnable searchTask = new CallPageSearchTask(this);

    /**
     * Created once per page; it is never given to a handler or view in this class.
     */
    final Runnable clearRunnable = new CallPageQuoteRefreshTask(this);

    //可买查询结果
    CallQueryResult.CallQuery callQuery;

    //持仓序号
    int position;

    /**
     * Click listener for the buy/sell button `callPutText`.
     */
    private View.OnClickListener buyClickListener = new CallPageSubmitClickListener(this);

    /**
     * 价格精度点击监听器
     */
    private final PriceSpecView.SpecClickListener specClickListener = new CallPagePriceSpecListener(this);

    /**
     * 构造method
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public CallPage(final Context context, final AttributeSet attrs) {
        // The theme attributes are read in the constructor, so they are ready before `init` styles
        // the views.
        super(context, attrs);
        this.context = context;

        // Index 0 of this array feeds `showBuyMode`, where `getColor(0, 0)` falls back to 0 if the
        // attribute is absent.
        increaseColorAttr = context.getTheme().obtainStyledAttributes(new int[] { CPResourceUtil.getAttrId("increaseColor") });
        context.getTheme().obtainStyledAttributes(new int[] { CPResourceUtil.getAttrId("decreaseColor") });

        // Read through `getColor(int)` on the resources, so it is a fixed colour that does not
        // follow the theme.
        lightColor = context.getResources().getColor(CPResourceUtil.getColorId("main_icon_Light"));
        callEditBg = context.getTheme().obtainStyledAttributes(new int[] { CPResourceUtil.getAttrId("trade_call_edittext_btn") });
        putEditBg = context.getTheme().obtainStyledAttributes(new int[] { CPResourceUtil.getAttrId("trade_put_edittext_btn") });
        callBtnBg = context.getTheme().obtainStyledAttributes(new int[] { CPResourceUtil.getAttrId("trade_call_btn") });
        putBtnBg = context.getTheme().obtainStyledAttributes(new int[] { CPResourceUtil.getAttrId("trade_put_btn") });
    }

    /**
     * 加载持仓
     *
     * @param pageSize     PageSize大小
     * @param ignoreError  是否忽略错误信息
     * @param filterByPage 是否根据页取值
     */
    final void loadPositions(final int pageSize, final boolean ignoreError, final boolean filterByPage) {
        // The account is read fresh on each call, so a login that finishes later is picked up by
        // the deferred retry.
        TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();
        // With no account or no session key, the query goes through the activity's registerCallback
        // with a callback that re-issues it later, instead of sending a position request that
        // would carry an empty session.
        if (tradeAccount == null || TextUtils.isEmpty(tradeAccount.getSessionKey())) {
            ((AbstractTradeActivity) fragment.getActivity()).registerCallback(
                    new CallPageQueryRequestCallback(this, pageSize, ignoreError, filterByPage));
            return;
        }
        // The reply arrives in `handleResponse` under command 2010101.
        PositionRequest request = new PositionRequest(fragment.getActivity());
        // `pageSize` is the total number of rows to fetch, not an offset: `loadMore` asks for the
        // current count plus 20 and replaces the whole list.
        request.queryPosition(String.valueOf(pageSize),
                String.valueOf(tradeAccount.getBroker().brokerId), String.valueOf(tradeAccount.getBroker().acountType),
                tradeAccount.getSessionKey(), tradeAccount.getAccountNo(), tradeAccount.getAccountId());

        //是否忽略错误信息，true登录过期时不发信息，false发错误信息;
        request.ignoreError = ignoreError;

        //是否根据页取值
        request.filterByPosition = filterByPage;

        // Queued on the fragment; the result comes back asynchronously, not from this call.
        fragment.addTask(request);
    }

    /**
     * 应用交易规则
     *
     * @param tSpec 规格数据
     */
    private void applySpec(final TransactionSpecResult.TransactionSpec tSpec) {
        // Hands the spec data straight to the price-spec view, which draws it.
        priceSpecView.setData(tSpec);
    }

    /**
     * 显示股票联想，延迟发起搜索
     */
    static void scheduleStockSearch(final CallPage page, final EditText editText) {
        // One-shot flag set by `suppressNextSuggest`: the next call only clears it and skips the
        // search.
        if (page.suppressSuggest) {
            page.suppressSuggest = false;
        } else {
            // The popup and its listeners are built once and reused for later searches.
            if (page.suggestPopup == null) {
                Context context = page.getContext();
                page.findViewById(CPResourceUtil.getIdId("cancel"));
                page.suggestPopup = new StockSearchPopup(context, page, editText);
                // Also registers the popup as the shared `StockSearchPopup` instance.
                StockSearchPopup.setInstance(page.suggestPopup);
                page.suggestPopup.setItemClickListener(new StockSearchItemClickListener(page, editText));
                page.suggestPopup.setCancelClickListener(new CallPageDismissClickListener(page, editText));
            }
            // Debounce: each call drops the pending search and reposts it, so `searchTask` runs
            // only after 200 ms with no further call.
            editText.removeCallbacks(page.searchTask);
            editText.postDelayed(page.searchTask, 200L);
        }
    }

    /**
     * 开始下单流程
     */
    static void startOrder(final CallPage page, final TradeOrderInfo orderInfo) {
        ((TransactionFragment) page.fragment).onOrderSubmit();
        ((TradeActivity) page.fragment.getActivity()).showProgress();
        // The action gets the next id from the manager and starts at `PreValidation`.
        // `OrderActionManager` drives it from there, while the progress indicator shown above
        // stays up until `refreshTradeActivity` hides it.
        CallPageOrderAction action = new CallPageOrderAction(page, OrderActionManager.getInstance().nextId(),
                (AbstractTradeActivity) page.fragment.getActivity(), "buy", Progress.Step.PreValidation,
                OrderAction.Action.Call, orderInfo);
        // Queued on the shared manager; `init` removes any `Call` action still held there.
        OrderActionManager.getInstance().addAction(action);
    }

    /**
     * 发送买入委托
     */
    static void submitOrder(final CallPage page, final TradeOrderInfo orderInfo, final boolean ignoreError) {
        // The hint flag is set before the check, so the hint is considered shown on the first
        // order even when the account already holds stocks and nothing is displayed.
        if (!LoginHelper.isOrderHintShown(page.context)) {
            LoginHelper.setOrderHintShown(page.context);
            if (page.accountDetail == null || page.accountDetail.stocks.size() == 0) {
                page.rootView.findViewById(CPResourceUtil.getIdId("OrderHint")).setVisibility(VISIBLE);
                page.rootView.findViewById(CPResourceUtil.getIdId("OrderHint"))
                        .setOnClickListener(new OpenOrderClickListener(page));
            }
        }
        ((TradeActivity) page.fragment.getActivity()).showProgress();
        // Command 2010107 routes the reply to the order case of `handleResponse`.
        BuyOrderRequest request = new BuyOrderRequest(page.context, 2010107);
        // Without a verify code the password is sent with mode "1", otherwise the code with mode "2".
        boolean byPassword = TextUtils.isEmpty(orderInfo.verifyCode);
        // Price and quantity are sent as strings from `String.valueOf`, for example a price of
        // 12.5 becomes "12.5".
        request.submitBuy(orderInfo.stockCode, String.valueOf(orderInfo.price), String.valueOf(orderInfo.quantity),
                orderInfo.exchangeType, orderInfo.ptoken, byPassword ? "1" : "2", byPassword ? orderInfo.password : orderInfo.verifyCode,
                String.valueOf(orderInfo.account.getBroker().brokerId),
                String.valueOf(orderInfo.account.getBroker().acountType),
                orderInfo.account.getAccountNo(), orderInfo.account.getAccountId());
        // `authInfo` is attached only when errors are not ignored. The order case of
        // `handleResponse` uses `OrderErrorHandler` only when `authInfo` is non-null, so otherwise
        // a server error code ends in the "下单失败" toast.
        if (!ignoreError) {
            request.authInfo = new BuyOrderRequest.AuthInfo(orderInfo.stockName, orderInfo.stockCode,
                    orderInfo.exchangeType, orderInfo.price, orderInfo.quantity);
            request.ignoreError = ignoreError;
        }
        page.fragment.addTask(request);
    }

    /**
     * 搜索股票
     */
    static void requestStockSearch(final CallPage page, final String keyword) {
        // When there is no network, `checkNetwork` shows its own toast and the popup shows an
        // empty list with a prompt.
        if (!checkNetwork()) {
            page.suggestPopup.setSearchResults((List) null);
            page.suggestPopup.setPrompt("暂时无法获取数据");
            page.suggestPopup.show();
        } else {
            TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();
            // With no account the search still runs, using the default broker and null session,
            // account number and account id.
            BrokerInfo broker = tradeAccount == null ? AbstractTradeActivity.getDefaultBroker() : tradeAccount.getBroker();
            GetStocksRequest request = new GetStocksRequest(page.fragment.getActivity());
            request.queryStocks(keyword, String.valueOf(broker.brokerId),
                    String.valueOf(broker.acountType), tradeAccount == null ? null : tradeAccount.getSessionKey(),
                    tradeAccount == null ? null : tradeAccount.getAccountNo(), tradeAccount == null ? null : tradeAccount.getAccountId());
            // The search is queued with `ignoreError` false, so a server error code in the reply
            // is passed to the error processor in the 2010110 case.
            request.ignoreError = false;
            page.fragment.addTask(request);
        }
    }

    /**
     * 查询报价
     *
     * @param stockCode String
     * @param exchangeType String
     */
    final void requestTransactionSpec(final String stockCode, final String exchangeType) {
        // The quote is requested only when both a stock code and an exchange type are known.
        if (TextUtils.isEmpty(tradeStruct.stockCode) || TextUtils.isEmpty(exchangeType)) {
            return;
        }

        // Command 2010120 routes the reply to the spec case; `startSpecPolling` builds the same
        // request.
        BuySellFiveRequest request = new BuySellFiveRequest(fragment.getActivity(), 2010120);
        TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();

        //获取交易商信息
        BrokerInfo broker;
        // With no account, the spec query uses the default broker.
        if (tradeAccount == null) {
            broker = AbstractTradeActivity.getDefaultBroker();
        } else {
            broker = tradeAccount.getBroker();
        }
        // Queries only the code, the exchange and the broker; no session is sent.
        request.queryBuySellFive(stockCode, exchangeType,
                String.valueOf(broker.brokerId), String.valueOf(broker.acountType));
        fragment.addTask(request);
    }

    /**
     * 查询可买数量
     *
     * @param stockCode   String
     * @param exchangeType String
     * @param inputPrice  String
     * @param requestType int
     */
    void sendOrderRequest(final String stockCode, final String exchangeType, final String inputPrice, final int requestType) {
        // Returns silently when no stock is selected.
        if (TextUtils.isEmpty(tradeStruct.stockCode)) {
            return;
        }
        TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();
        // As in loadPositions, a missing session defers the query through a callback that keeps
        // requestType, code, exchange type and price.
        if (tradeAccount == null || TextUtils.isEmpty(tradeAccount.getSessionKey())) {
            ((AbstractTradeActivity) fragment.getActivity()).registerCallback(
                    new CallPageBuyRequestCallback(this, requestType, stockCode, exchangeType, inputPrice));
            return;
        }
        // `requestType` becomes the request's count and is read back with `getCount()`. Compared
        // with `typeCode`, it decides whether the reply overwrites the price field.
        BuyCountRequest request = new BuyCountRequest(fragment.getActivity(), requestType);
        request.queryBuyCount(stockCode, exchangeType, inputPrice,
                String.valueOf(tradeAccount.getBroker().brokerId), String.valueOf(tradeAccount.getBroker().acountType),
                tradeAccount.getSessionKey(), tradeAccount.getAccountNo(),
                tradeAccount.getAccountId());
        // Server errors are not ignored, so the 2010103 case handles error code 25003.
        request.ignoreError = false;
        fragment.addTask(request);
    }

    /**
     * 清楚数据
     */
    final void resetForm() {
        // The watcher is detached around the clear so that emptying the name does not schedule a
        // search.
        nameEdit.removeTextChangedListener(nameWatcher);
        nameEdit.setText(null);
        nameEdit.addTextChangedListener(nameWatcher);
        // Clears the selection state so that replies still in flight for the old stock fail the
        // code check in `handleResponse`.
        price = 0;
        callQuery = null;
        tradeStruct.clearData();
        position = 0;

        // "--" marks the limit prices as unknown until the next buy-count reply.
        increaseMarginPrice.setText("--");
        decreaseMarginPrice.setText("--");
        priceEdit.setText(null);
        volumeEdit.setText(null);
        volumeText.setText("");

        // Redraws the spec view after the form is cleared.
        priceSpecView.redraw();
    }

    /**
     * 检查网络
     *
     * @return boolean
     */
    static boolean checkNetwork() {
        // The toast is shown here, so callers only need to act on `false`.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast("网络不给力呀");
            return false;
        }
        return true;
    }

    final boolean isAttached() {
        // Guards reply handling against a missing or finishing activity.
        return fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    /**
     * 刷新可买数量和涨跌停价
     */
    private void showCallQuery() {
        // Needs `callQuery` to be non-null; callers set it just before.
        volumeText.setText(String.valueOf(callQuery.enBuyAmount));
        increaseMarginPrice.setText(AdvertisementLoader.formatTwoDecimals(callQuery.upPrice));
        decreaseMarginPrice.setText(AdvertisementLoader.formatTwoDecimals(callQuery.downPrice));
    }

    static void refreshPositions(final CallPage page) {
        // Reloads the first page of 20 and shows errors. The reply is not marked as a page load,
        // so the update time label is refreshed.
        page.loadPositions(20, false, false);
    }

    /**
     * 获取rQuerycode
     *
     * @return 获取rQuerycode
     */
    public int getPollCmd() {
        // Returns a fixed command number; `handleResponse` has no case for it.
        return 2010105;
    }

    /**
     * 新建Spec轮询
     */
    private void startSpecPolling() {
        // Each successful spec reply calls this, so polling is a chain in which every success
        // schedules the next query 1000 ms later.
        PollingManager pollingManager = PollingManager.getInstance();
        String stockCode = tradeStruct.stockCode;
        String exchangeType = tradeStruct.exchangeType;
        BuySellFiveRequest request = null;

        // Without a code and exchange type the request stays null and is still handed to the
        // polling manager.
        if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(exchangeType)) {
            request = new BuySellFiveRequest(fragment.getActivity(), 2010120);
            TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();
            BrokerInfo broker;
            if (tradeAccount == null) {
                broker = AbstractTradeActivity.getDefaultBroker();
            } else {
                broker = tradeAccount.getBroker();
            }
            request.queryBuySellFive(stockCode, exchangeType,
                    String.valueOf(broker.brokerId), String.valueOf(broker.acountType));
        }
        // The current fragment is passed with the request, so the reply reaches the fragment.
        pollingManager.schedulePoll(request, fragment, 1000);
    }

    static boolean suppressNextSuggest(final CallPage page) {
        // Always returns true after setting the one-shot flag that `scheduleStockSearch` consumes.
        page.suppressSuggest = true;
        return true;
    }

    public final void handleResponse(final ResponseMessage<?> message) {
        // Dispatches on the command number carried by the original request.
        switch (message.getRequest().getCmd()) {
            case 2010101: {
                // Both refresh indicators are stopped first, so the spinner ends whatever the
                // outcome.
                listView.onPullUpRefreshComplete();
                listView.onPullDownRefreshComplete();
                ContentRequest<?> request = (ContentRequest<?>) message;
                PositionResult posResult = (PositionResult) request.getData();
                // Flags read back from the request that produced this reply.
                boolean ignoreError = ((PositionRequest) request.getRequest()).ignoreError;
                boolean filterByPosition = ((PositionRequest) request.getRequest()).filterByPosition;

                if (request.hasError() || posResult == null) {
                    showUpdateFailed(); //错误处理
                } else {
                    // Server error codes mark the update as failed and go to the error processor
                    // with a no-op callback, unless errors were ignored.
                    if (posResult.errorNo != 0 && !ignoreError) {
                        showUpdateFailed();
                        ((AbstractTradeActivity) fragment.getActivity())
                                .getErrorProcessor().handleError(posResult.errorNo, posResult.errorMsg,
                                request.getRequest(), new NoOpTradeErrorHandler());
                    } else {
                        if (posResult.data == null) {
                            showUpdateFailed();
                        } else if (posResult.errorNo == 0 && posResult.data != null) {
                            // Only full refreshes, not page loads, update the last-update label
                            // and flash the time text.
                            if (!filterByPosition) {
                                //最后一次更新时间
                                final String lastTime = DateUtils.format2(System.currentTimeMillis(),
                                        new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                                listView.setLastUpdatedLabel(
                                        LoginHelper.getApplication().getString(
                                                CPResourceUtil.getStringId("portfolio_msg_last_update"), lastTime));
                                updateTimeText.setText(
                                        DateUtils.formatWithPattern(System.currentTimeMillis(),
                                                fragment.getString(CPResourceUtil.getStringId("market_update_seccess"))));
                                //动画
                                final AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                                animation.setDuration(1000);
                                updateTimeText.startAnimation(animation);
                            }

                            //是否有更多条目
                            List<PositionResult.Stock> stocks = posResult.data.stocks;
                            listView.onPullUpRefreshComplete();
                            //如果本次返回等于20条说明还有，没有就说明加载完了
                            if (filterByPosition) {
                                // For a page load the reply holds the whole list, so new rows are
                                // its size minus the rows already shown. For example, 20 shown and
                                // 40 returned gives 20, so there is more; 33 returned gives 13, so
                                // there is no more. For a full refresh, exactly 20 rows means
                                // there may be more.
                                hasMoreData = stocks != null && stocks.size() - adapter.getCount() == 20;
                            } else {
                                hasMoreData = stocks != null && stocks.size() == 20;
                            }
                            //返回不是20 说明已经没有了
                            RefreshFooterLayout footer = (RefreshFooterLayout) listView.getFooterLoadingLayout();
                            // Blank "no more" text, so the footer shows nothing at the end of the
                            // list.
                            footer.setNoMoreText("");
                            listView.setHasMoreData(hasMoreData);
                            accountDetail = posResult.data;
                            // An empty list hides the column titles and is replaced with a new
                            // list, so `size()` works later.
                            if (posResult.data.stocks != null && posResult.data.stocks.size() != 0) {
                                titleLayout.setVisibility(VISIBLE);
                            } else {
                                titleLayout.setVisibility(INVISIBLE);
                                accountDetail.stocks = new ArrayList<PositionResult.Stock>();

                            }
                            if (accountDetail.stocks != null) {
                                adapter.setStocks(accountDetail.stocks);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // The fragment is told the load finished after every position reply, failures
                // included.
                onComplete();
                break;
            }
            case 2010103: {
                ContentRequest<?> request = (ContentRequest<?>) message;
                CallQueryResult queryResult = (CallQueryResult) request.getData();
                boolean ignoreError = ((BuyCountRequest) request.getRequest()).ignoreError;

                // Transport errors and empty replies leave the form unchanged.
                if (request.hasError() || queryResult == null) {
                    return;
                } else if (queryResult.errorNo != 0 && !ignoreError) {
                    // Error code 25003 for the current stock installs a zeroed `CallQuery`, so the
                    // form shows zeros instead of stale values. A reply for another stock resets
                    // the form. Any other error code returns without a change.
                    if (queryResult.errorNo == 25003) {
                        if (TextUtils.equals(((BuyCountRequest) request.getRequest()).getParam("stockCode"),
                                tradeStruct.stockCode)) {
                            callQuery = new CallQueryResult.CallQuery(tradeStruct.stockCode, null, 0, (float) 0, (float) 0, 0);
                            // When the query was not sent as `typeCode`, the server price replaces
                            // the field, the cursor moves to its end and the volume is cleared;
                            // `refreshPage` uses `typeCode` when a price is already set.
                            if (((BuyCountRequest) request.getRequest()).getCount() != BuyCountRequest.typeCode) {
                                price = callQuery.price;
                                String priceStr = AdvertisementLoader.formatTwoDecimals(price);
                                priceEdit.setText(priceStr);
                                priceEdit.setSelection(priceStr.length());
                                volumeEdit.setText(null);
                            }
                            showCallQuery();
                        } else {
                            callQuery = null;
                            resetForm();
                        }
                    }
                    return;
                }
                // With `ignoreError` set, a nonzero error code reaches this point and fails the
                // `errorNo == 0` test, so nothing happens.
                if (queryResult.data != null && queryResult.errorNo == 0 && queryResult.data != null) {
                    // Replies for a stock that is no longer selected are dropped.
                    if (TextUtils.equals(queryResult.data.stockCode, tradeStruct.stockCode)) {
                        callQuery = queryResult.data;
                        if (((BuyCountRequest) request.getRequest()).getCount() != BuyCountRequest.typeCode) {
                            price = callQuery.price;
                            String priceStr = AdvertisementLoader.formatTwoDecimals(price);
                            priceEdit.setText(priceStr);
                            priceEdit.setSelection(priceStr.length());
                            volumeEdit.setText(null);
                        }
                        showCallQuery();
                    }
                }
                break;
            }
            case 2010107: {
                ContentRequest<?> request = (ContentRequest<?>) message;
                CallPutOrderResult orderResult = (CallPutOrderResult) request.getData();
                // The whole reply is skipped once the activity is gone.
                if (isAttached()) {
                    BuyOrderRequest.AuthInfo authInfo = ((BuyOrderRequest) request.getRequest()).authInfo;
                    // Success needs no transport error, a result, error code 0 and data.
                    if (!request.hasError() && orderResult != null && orderResult.errorNo == 0 && orderResult.data != null) {
                        // After a success the positions are reloaded as a page load with errors
                        // ignored. For example, 20 held rows ask for 40, and no known positions
                        // ask for 20.
                        if (accountDetail != null && accountDetail.stocks != null) {
                            loadPositions(accountDetail.stocks.size() + 20, true, true);
                        } else {
                            loadPositions(20, true, false);
                        }
                        // The form is cleared only after a successful order.
                        resetForm();
                        ToastUtil.showToast("下单成功");
                        refreshTradeActivity();
                    } else if (!request.hasError() && orderResult != null && orderResult.errorNo != 0 && authInfo != null) {
                        OrderErrorHandler orderHandler = new OrderErrorHandler();
                        orderHandler.authInfo = authInfo;
                        ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(orderResult.errorNo,
                                orderResult.errorMsg, request.getRequest(), orderHandler);
                    } else if (request.getErrorCode() == -18) {
                        // Error -18 is treated as a slow network: the order may still have been
                        // placed, so the user is sent to the order lists.
                        ToastUtil.showToast("网络较慢，请稍后在撤单和当日委托中查看");
                        refreshTradeActivity();
                    } else {
                        ToastUtil.showToast("下单失败");
                        refreshTradeActivity();
                    }
                }
                break;
            }
            // Stock search replies.
            case 2010110: {
                ContentRequest<?> request = (ContentRequest<?>) message;
                SearchResult quoteResult = (SearchResult) request.getData();
                // The text that was searched, compared below with the current selection.
                String queryContent = ((GetStocksRequest) request.getRequest()).queryContent;
                boolean ignoreError = ((GetStocksRequest) request.getRequest()).ignoreError;
                if (request.hasError() || quoteResult == null) {
                    // Only error -18 shows the "no data" prompt; other transport failures leave
                    // the popup as it is.
                    if (request.getErrorCode() == -18 && suggestPopup != null) {
                        suggestPopup.setSearchResults((List) null);
                        suggestPopup.setPrompt("暂时无法获取数据");
                        suggestPopup.show();
                    }
                } else if (quoteResult.errorNo != 0 && !ignoreError) {
                    ((AbstractTradeActivity) fragment.getActivity())
                            .getErrorProcessor().handleError(quoteResult.errorNo, quoteResult.errorMsg,
                            request.getRequest(), new NoOpTradeErrorHandler());
                } else if (quoteResult.data == null) {
                    // A reply without data shows a "not found" prompt.
                    if (suggestPopup != null) {
                        suggestPopup.setSearchResults((List) null);
                        suggestPopup.setPrompt("没有找到相关股票");
                        suggestPopup.show();
                    }
                } else if (quoteResult.errorNo == 0 && quoteResult.data != null) {
                    if (suggestPopup != null) {
                        suggestPopup.setPrompt(null);
                        // Results are shown only while the searched text still equals
                        // `tradeStruct.stockCode`, so late replies for older input are dropped.
                        if (!TextUtils.isEmpty(tradeStruct.stockCode) && tradeStruct.stockCode.equals(queryContent)) {
                            suggestPopup.setSearchResults(quoteResult.data);
                            suggestPopup.show();
                        }
                    }
                }
                break;
            }
            // Unlike `handleSpecResponse`, this case returns silently on server error codes.
            case 2010120: {
                ContentRequest<?> request = (ContentRequest<?>) message;
                TransactionSpecResult priceResult = (TransactionSpecResult) request.getData();
                boolean ignoreError = ((BuySellFiveRequest) request.getRequest()).ignoreError;
                if (request.hasError() || priceResult == null) {
                    return;
                } else if (priceResult.errorNo != 0 && !ignoreError) {
                    return;
                } else {
                    if (priceResult.data != null && priceResult.errorNo == 0 && priceResult.data != null) {
                        if (TextUtils.equals(priceResult.data.stockCode, tradeStruct.stockCode)) {
                            applySpec(priceResult.data);
                        }
                        // Polling continues only after a successful reply, even when the reply is
                        // for another stock.
                        startSpecPolling();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hides the progress indicator now if the fragment is visible; otherwise `pendingRefresh`
     * defers it to the next `refreshPage`.
     */
    final void refreshTradeActivity() {
        if (fragment.isVisible()) {
            ((TradeActivity) fragment.getActivity()).hideProgress();
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * 加载控件
     *
     * @param fragment base
     * @param inflater 初始化
     * @param rootView 初始化
     */
    public final void init(final BaseFragment fragment, final LayoutInflater inflater,
                           final View rootView, final IntentTradeStruct tradeStruct) {
        // Must run before any query, because every request uses `fragment`.
        this.fragment = fragment;

        // The update time view is looked up in the activity, not in `rootView`.
        updateTimeText = (TextView) fragment.getActivity().findViewById(CPResourceUtil.getIdId("updateTime"));

        this.rootView = rootView;
        // `buyMode` is set to true just before the branch below, so `init` always takes the buy
        // styling.
        buyMode = true;
        this.inflater = inflater;

        // Drops any `Call` order action left in the shared manager.
        OrderActionManager.getInstance().removeAction(OrderAction.Action.Call);

        listView = (PullToRefreshListView) rootView.findViewById(
                CPResourceUtil.getIdId("ListPosition"));
        innerListView = listView.getRefreshableView();

        // Enables loading the next page when the list is scrolled to the end.
        listView.setScrollLoadEnabled(true);
        innerListView.setDividerHeight(0);
        innerListView.setHeaderDividersEnabled(false);
        innerListView.setFooterDividersEnabled(false);
        // Transparent cache hint, so scrolling does not draw a solid background.
        innerListView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        LinearLayout header = (LinearLayout) this.inflater.inflate(
                CPResourceUtil.getLayoutId("trade_transaction_list_callput_header"), null);
        // The header is added before `setAdapter`, which older Android versions require; passing
        // false keeps it from being selected.
        innerListView.addHeaderView(header, null, false);
        adapter = new StockPositionAdapter(this.inflater, context);
        innerListView.setAdapter(adapter);
        innerListView.setOnItemClickListener(new CallPagePositionItemClickListener(this));
        //设置回调监听
        listView.setOnRefreshListener(new CallPageRefreshListener(this));

        headerNameEdit = (EditText) header.findViewById(CPResourceUtil.getIdId("EditTextName"));
        headerNameEdit.addTextChangedListener(nameWatcher);

        titleLayout = (LinearLayout) rootView.findViewById(CPResourceUtil.getIdId("ListTitle"));

        increaseMarginPrice = (TextView) rootView.findViewById(
                CPResourceUtil.getIdId("IncreaseMarginPrice"));

        decreaseMarginPrice = (TextView) rootView.findViewById(
                CPResourceUtil.getIdId("DecreaseMarginPrice"));
        callPutText = (TextView) rootView.findViewById(
                CPResourceUtil.getIdId("TextCallPut"));
        // Price step buttons share one long-press listener.
        priceAdd = (LongPressIncreaseText) rootView.findViewById(
                CPResourceUtil.getIdId("PriceAdd"));
        priceAdd.getId();
        priceAdd.setOnLongPressListener(longPressListener);
        priceMinutes = (LongPressIncreaseText) rootView.findViewById(
                CPResourceUtil.getIdId("PriceMinutes"));
        priceMinutes.getId();
        priceMinutes.setOnLongPressListener(longPressListener);
        /*股票代码*/
        nameEdit = (EditText) rootView.findViewById(CPResourceUtil.getIdId("EditTextName"));
        priceEdit = (EditText) rootView.findViewById(
                CPResourceUtil.getIdId("EditTextPrice"));
        // The price watcher is attached here; `setTradeStruct` detaches it around programmatic
        // fills.
        priceEdit.addTextChangedListener(priceWatcher);
        volumeEdit = (EditText) rootView.findViewById(
                CPResourceUtil.getIdId("EditTextVolume"));

        removeButtonLayout = (FrameLayout) rootView.findViewById(
                CPResourceUtil.getIdId("EditTextRemove"));
        removeButtonLayout.setOnClickListener(new CallPageClearClickListener(this));

        volumeLayout = rootView.findViewById(CPResourceUtil.getIdId("volumeLayout"));

        nameEdit.setOnFocusChangeListener(new CallPageFocusChangeListener(this));
        // The volume field gets its own watcher.
        volumeEdit.addTextChangedListener(new CallPageAmountTextWatcher(this));

        volumeText = (TextView) rootView.findViewById(CPResourceUtil.getIdId("TextVolume"));

        volumeTagText = (TextView) rootView.findViewById(
                CPResourceUtil.getIdId("TextVolumeTag"));
        priceSpecView = (PriceSpecView) rootView.findViewById(
                CPResourceUtil.getIdId("ViewPriceSpec"));
        // Spec taps go to `specClickListener`.
        priceSpecView.setOnSpeciClickListener(specClickListener);

        //设置过滤器
        priceEdit.setFilters(new InputFilter[] { new DecimalInputFilter() });

        if (buyMode) {
            showBuyMode();
        } else {
            buyMode = false;
            callPutText.setText("卖出");
            priceAdd.setBackgroundColor(lightColor);
            priceMinutes.setBackgroundColor(lightColor);
            callPutText.setBackgroundDrawable(putBtnBg.getDrawable(0));
            nameEdit.setBackgroundDrawable(putEditBg.getDrawable(0));
            priceEdit.setBackgroundDrawable(putEditBg.getDrawable(0));
            priceEdit.setHint("卖出价格");
            volumeEdit.setBackgroundDrawable(putEditBg.getDrawable(0));
            volumeEdit.setHint("卖出数量");
            volumeTagText.setText("可卖");
            volumeText.setTextColor(lightColor);
        }
        // The button submits through `buyClickListener`.
        callPutText.setOnClickListener(buyClickListener);
        RadioGroup tabCallPut = (RadioGroup) rootView.findViewById(
                CPResourceUtil.getIdId("TabsCallPut"));
        tabCallPut.setOnCheckedChangeListener(tabChangeListener);

        // One `LayoutParams` object is shared by the three tabs: zero width with weight 1 gives
        // equal widths, plus a right margin of 6 dp; at density 2 that is 12 px.
        RadioGroup.LayoutParams groupParams = new RadioGroup.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1.0f);
        groupParams.setMargins(0, 0, (int) (LoginHelper.getDensity() * 6), 0);
        tabCallPut.getChildAt(0).setLayoutParams(groupParams);
        tabCallPut.getChildAt(1).setLayoutParams(groupParams);
        tabCallPut.getChildAt(2).setLayoutParams(groupParams);

        //自动填充
        setTradeStruct(tradeStruct);
    }

    /**
     * 传入tradeStruct
     *
     * @param tradeStruct intentStruct
     */
    public final void setTradeStruct(final IntentTradeStruct tradeStruct) {
        // Ignores incomplete structs, a stock that is already selected, and calls made before
        // `init` has bound the fields.
        if (tradeStruct == null || TextUtils.isEmpty(tradeStruct.stockCode)
                || TextUtils.isEmpty(tradeStruct.stockName) || TextUtils.isEmpty(tradeStruct.exchangeType)
                || tradeStruct.stockCode.equals(this.tradeStruct.stockCode)
                || nameEdit == null || priceEdit == null) {
            return;
        }
        // Replaces the shared struct that the reply checks compare against.
        this.tradeStruct = tradeStruct;
        //如果edit为空则不填充
        if (nameEdit != null && priceEdit != null) {
            // The price comes from the struct; 0 leaves the price field as it is.
            price = (float) tradeStruct.price;
            nameEdit.clearFocus();
            // The watcher is detached so the name fill does not start a search.
            nameEdit.removeTextChangedListener(nameWatcher);
            nameEdit.setText(tradeStruct.stockName + " " + tradeStruct.stockCode);
            nameEdit.addTextChangedListener(nameWatcher);
            if (price != 0) {
                priceEdit.clearFocus();
                // The price watcher is detached so the fill does not trigger it.
                priceEdit.removeTextChangedListener(priceWatcher);
                priceEdit.setText(AdvertisementLoader.formatTwoDecimals(price));
                priceEdit.addTextChangedListener(priceWatcher);
            }
        }
    }

    /**
     * 更换颜色，切换买入卖出Mode
     */
    public final void showBuyMode() {
        // Applies the buy colours and texts; the bar background goes on `volumeLayout`.
        buyMode = true;
        callPutText.setText("买入");

        // The increase colour is read at index 0, with 0 as the default when the attribute is
        // missing.
        priceAdd.setBackgroundColor(increaseColorAttr.getColor(0, 0));
        priceMinutes.setBackgroundColor(increaseColorAttr.getColor(0, 0));
        callPutText.setBackgroundDrawable(callBtnBg.getDrawable(0));
        nameEdit.setBackgroundDrawable(callEditBg.getDrawable(0));
        priceEdit.setBackgroundDrawable(callEditBg.getDrawable(0));
        priceEdit.setHint("买入价格");
        volumeLayout.setBackgroundDrawable(callEditBg.getDrawable(0));
        volumeEdit.setHint("买入数量");
        volumeTagText.setText("可买");
        volumeText.setTextColor(increaseColorAttr.getColor(0, 0));
    }

    /**
     * Handles spec replies like case 2010120, except that server error codes go to the error
     * processor.
     */
    public final void handleSpecResponse(final ResponseMessage<?> message) {
        ContentRequest<?> request = (ContentRequest<?>) message;
        TransactionSpecResult priceResult = (TransactionSpecResult) request.getData();
        boolean ignoreError = ((BuySellFiveRequest) request.getRequest()).ignoreError;
        if (request.hasError() || priceResult == null) {
            return;
        } else if (priceResult.errorNo != 0 && !ignoreError) {
            ((AbstractTradeActivity) fragment.getActivity())
                    .getErrorProcessor().handleError(priceResult.errorNo, priceResult.errorMsg,
                    request.getRequest(), new NoOpTradeErrorHandler());
        } else {
            // Success needs error code 0 and data; replies for another stock are skipped but still
            // keep the polling going.
            if (priceResult.data != null && priceResult.errorNo == 0 && priceResult.data != null) {
                if (TextUtils.equals(priceResult.data.stockCode, tradeStruct.stockCode)) {
                    applySpec(priceResult.data);
                }
                startSpecPolling();
            }
        }
    }

    /**
     * Forwarded only when the fragment itself implements `TradeCallback`.
     */
    @Override
    public final void onComplete() {
        if (fragment instanceof TradeCallback) {
            ((TradeCallback) fragment).onComplete();
        }
    }

    /**
     * Called by the pull-up refresh; it ends the pull-up at once when there is nothing more to
     * load.
     */
    protected final void loadMore() {
        //是否有更多条目
        if (!hasMoreData || accountDetail == null) {
            listView.onPullUpRefreshComplete();
            return;
        }
        // Asks for the current count plus 20 as a page load, for example 40 rows gives 60.
        loadPositions(accountDetail.stocks.size() + 20, false, true);
    }

    /**
     * 刷新报价、可买数量和持仓
     */
    public final void refreshPage() {
        // Checked for null because this can run before `init`.
        if (removeButtonLayout != null) {
            removeButtonLayout.setVisibility(INVISIBLE);
        }
        // With a complete selection it queries the spec and the buy count; otherwise it clears the
        // form.
        if (!TextUtils.isEmpty(tradeStruct.stockCode) && !TextUtils.isEmpty(tradeStruct.stockName)
                && !TextUtils.isEmpty(tradeStruct.exchangeType)) {
            requestTransactionSpec(tradeStruct.stockCode, tradeStruct.exchangeType);
            // A known price queries with `typeCode`, so the user's price is kept; otherwise it
            // queries with "0" and type 0, so the server price is filled in.
            if (price != 0) {
                sendOrderRequest(tradeStruct.stockCode, tradeStruct.exchangeType, String.valueOf(price), BuyCountRequest.typeCode);
            } else {
                sendOrderRequest(tradeStruct.stockCode, tradeStruct.exchangeType, "0", 0);
            }
        } else {
            resetForm();
        }
        // Positions are reloaded in either case.
        loadPositions(20, false, false);
        // Hides a progress indicator that `refreshTradeActivity` deferred while the fragment was
        // hidden.
        if (pendingRefresh) {
            ((TradeActivity) fragment.getActivity()).hideProgress();
            pendingRefresh = false;
        }
    }

    /**
     * 隐藏下单提示
     */
    public final void hideOrderHint() {
        // Hides the hint only while the shown flag is still unset.
        if (!LoginHelper.isOrderHintShown(context)) {
            rootView.findViewById(CPResourceUtil.getIdId("OrderHint")).setVisibility(GONE);
        }
    }

    /**
     * 提示失败
     */
    final void showUpdateFailed() {
        // Shows "更新失败" and fades it out over one second, like the success label.
        updateTimeText.setText("更新失败");
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(1000);
        updateTimeText.startAnimation(animation);
    }

    /**
     * A timeout reloads the first page of positions.
     */
    @Override
    public final void onTimeout() {
        loadPositions(20, false, false);
    }

    /**
     * Error callback for order replies with an error code. A token update re-places the order;
     * every other outcome ends the progress indicator while the page is attached.
     */
    final class OrderErrorHandler extends TradeErrorProcessor.ErrorCallback {
        /**
         * Kept for the order action built below.
         */
        final CallPage page = CallPage.this;

        /**
         * Set by `handleResponse` before the handler goes to the error processor; `onTypedError`
         * rebuilds the order from it.
         */
        public BuyOrderRequest.AuthInfo authInfo;

        private OrderErrorHandler() {

        }

        @Override
        public final void onError() {
            // The progress indicator is ended only while the page is still attached.
            if (isAttached()) {
                refreshTradeActivity();
            }
        }

        @Override
        public final void onTypedError(final TradeErrorProcessor.ErrorCallbackType errorCallbackType, final Object... params) {
            // Missing parameters or a detached page end the flow; the progress indicator is ended
            // only when still attached.
            if (params == null || !isAttached()) {
                if (isAttached()) {
                    refreshTradeActivity();
                }
                return;
            }
            // For a token update, `params` holds the account and then the password.
            if (errorCallbackType == TradeErrorProcessor.ErrorCallbackType.UPDATE_TRADE_TOKEN) {
                TradeAccount account = (TradeAccount) params[0];
                String password = (String) params[1];
                // A missing account or an empty password ends the flow without re-placing the
                // order.
                if (account == null || TextUtils.isEmpty(password)) {
                    refreshTradeActivity();
                    return;
                }
                // Rebuilds the order from the stored `authInfo` and adds the new account and
                // password.
                TradeOrderInfo orderInfo = new TradeOrderInfo(authInfo.stockName, authInfo.stockCode, authInfo.exchangeType,
                        authInfo.price, authInfo.quantity);
                orderInfo.account = account;
                orderInfo.password = password;

                // The new action starts at `Validation`, not `PreValidation`, because credentials
                // were just supplied.
                OrderAction action = new CallPageOrderAction2(this,
                        OrderActionManager.getInstance().nextId(),
                        (AbstractTradeActivity) fragment.getActivity(), "buy",
                        Progress.Step.Validation, OrderAction.Action.Call, orderInfo);
                // Account and password are also set on the action itself.
                action.account = account;
                action.password = password;
                OrderActionManager.getInstance().addAction(action);
            } else {
                if (isAttached()) {
                    refreshTradeActivity();
                }
            }
        }
    }

}
