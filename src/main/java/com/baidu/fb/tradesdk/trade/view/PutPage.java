/*
 * Runs the sell side of a trading screen: a form for stock name, price and volume, a
 * pull-to-refresh list of held positions, and a panel of quote levels. bindPage must be called
 * first, because it looks up every view, attaches the watchers and listeners, and then applies the
 * passed IntentTradeStruct. onResume then asks for quote levels and the sellable quantity of the
 * stored stock, and loads the first page of positions. Requests are queued on the owning fragment
 * with addTask, and their responses come back through onTaskResult, which dispatches on the
 * command number. The handlers update the shared fields tradeStruct, putQuery, price and
 * accountDetail. An order passes through startOrder and then submitOrder, and a successful order
 * reloads positions and clears the form.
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

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementLoader;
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
import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor.ErrorCallback;
import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor.ErrorCallbackType;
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
import com.baidu.fb.tradesdk.trade.request.SellCountRequest;
import com.baidu.fb.tradesdk.trade.result.CallPutOrderResult;
import com.baidu.fb.tradesdk.trade.result.PositionResult;
import com.baidu.fb.tradesdk.trade.result.PutQueryResult;
import com.baidu.fb.tradesdk.trade.result.SearchResult;
import com.baidu.fb.tradesdk.trade.result.TransactionSpecResult;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 卖出认沽
 * 
 */
public class PutPage extends FrameLayout implements TradeCallback {

    // 为 true 时跳过下一次弹出搜索框
    boolean                skipNextSearch = false;

    /**
     * Set by onPositionResult when the last response held a full page of 20 more rows; loadMore
     * asks for another page only while this is true.
     */
    private boolean        hasMoreData    = true;

    /** 当前请求分页页码 **/
    int                    pageIndex;

    /**
     * Latest positions payload. onPositionResult replaces a null or empty stock list with a new
     * ArrayList, so after the first successful load, stocks.size() can be read by onOrderResult,
     * submitOrder and loadMore.
     */
    PositionResult.AccountDetail accountDetail;

    // 接口透传股票参数
    IntentTradeStruct      tradeStruct    = new IntentTradeStruct(null, null, null, 0.0);
    
    /**
     * Supplied by bindPage; it inflates the list header and is handed to the position adapter.
     */
    private LayoutInflater layoutInflater;

    /** 持仓列表标题 **/
    private LinearLayout   titleLayout;

    // 涨跌停价格
    private TextView       increaseMarginPriceText;
    /**
     * Filled together with the increase label by updatePriceLabels from putQuery.downPrice, and
     * reset to "--" by resetForm.
     */
    private TextView       decreaseMarginPriceText;

    /**
     * The add and subtract step buttons beside the price field share longPressListener and take
     * themeColor as background in sell mode.
     */
    private LongPressIncreaseText priceAddText;
    private LongPressIncreaseText priceMinutesText;

    /**
     * One listener instance serves both price step buttons and keeps a reference to this page.
     */
    private LongPressIncreaseText.LongPressListener longPressListener = new PutPagePriceStepListener(this);

    // 输入框
    EditText               stockNameEdit;
    /**
     * Takes only the input DecimalInputFilter allows. setTradeStruct detaches priceWatcher while
     * it writes this field, but resetForm and onPutQueryResult write it with the watcher still
     * attached.
     */
    EditText               priceEdit;
    /**
     * Shows putQuery.enSoldAmount as the sellable amount; resetForm empties it.
     */
    private TextView       volumeText;
    /**
     * The label beside the sellable amount; setSellMode sets it to 可卖.
     */
    private TextView       volumeTagText;
    /**
     * Cleared whenever a new quote rewrites the price, so a volume typed for an earlier price is
     * not kept.
     */
    EditText               volumeEdit;
    /**
     * Only its background changes with the mode style.
     */
    private View           volumeLayout;

    // 清除输入按钮
    FrameLayout            removeLayout;

    /**
     * Attached to priceEdit in bindPage; setTradeStruct removes and re-adds this same instance
     * around its write.
     */
    TextWatcher            priceWatcher   = new PriceTextWatcher(this);

    /**
     * Final because resetForm and setTradeStruct remove and re-add this exact instance; a fresh
     * watcher would leave the old one attached. bindPage also attaches it to headerNameEdit.
     */
    final TextWatcher      nameWatcher    = new CodeTextWatcher(this);

    /**
     * showSearchPopup removes and reposts this task with a 200 ms delay, so only the last of
     * several quick posts runs.
     */
    Runnable               delayedSearchTask = new PutPageSearchRunnable(this);

    Runnable               quoteRunnable     = new PutPageQuoteRunnable(this);

    /**
     * Set in bindPage; most form views are looked up under it, and submitOrder and hideOrderHint
     * find OrderHint here.
     */
    View                   rootView;

    // 买入卖出切换
    private TextView       callPutText;
    /**
     * Cleared by bindPage and by setSellMode.
     */
    boolean                isBuyMode;

    /**
     * Owner of this page. Every request is queued with its addTask, and its activity is cast to
     * TradeActivity or AbstractTradeActivity for the progress dialog, error handling and
     * callbacks. It is null until bindPage runs.
     */
    BaseFragment           fragment;

    /**
     * Resolved once in the constructor and used as the sell-mode color for the step buttons and
     * the sellable amount.
     */
    private int            themeColor;

    /**
     * Inner list of pullToRefreshList; its first header row is the inflated search box.
     */
    private ListView           listView;

    /**
     * Its getCount is compared with the size of a load-more response in onPositionResult to decide
     * whether that page was full.
     */
    private StockPositionAdapter  listAdapter;

    /**
     * Search field in the list header; it shares nameWatcher with the form.
     */
    EditText               headerNameEdit;

    /**
     * Its refresh indicators are stopped at the start of onPositionResult, and its footer is
     * updated from hasMoreData.
     */
    PullToRefreshListView  pullToRefreshList;

    /**
     * The constructor context; the LoginHelper put-order flag and the submit request are keyed to
     * it.
     */
    Context                context;

    // 更新时间
    private TextView                 updateTimeText;

    /**
     * One-entry array read with getColor(0, 0), so a missing attribute gives color 0.
     */
    private TypedArray               increaseStyle;

    /**
     * Edit-field backgrounds for each mode, read at index 0 with getDrawable.
     */
    private TypedArray callEditStyle;
    private TypedArray putEditStyle;

    /**
     * Mode button backgrounds, read at index 0 with getDrawable.
     */
    private TypedArray callButtonStyle;
    private TypedArray putButtonStyle;

    /**
     * Working price as a float. It comes from tradeStruct.price in setTradeStruct or from
     * putQuery.price in onPutQueryResult; a nonzero value makes onResume send the quote request
     * with SellCountRequest.typeCode.
     */
    float                  price;

    // 卖出部分
    PutQueryResult.PutQuery  putQuery;

    /**
     * Shows the quote levels passed through applySpec; resetForm redraws it and specClickListener
     * handles taps on it.
     */
    private PriceSpecView          priceSpecView;

    /**
     * Each theme attribute is resolved by name through CPResourceUtil into a one-entry TypedArray,
     * which later code reads at index 0. No view is looked up here, so bindPage must run before
     * any form method.
     */
    public PutPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        increaseStyle = this.context.getTheme().obtainStyledAttributes(
            new int[]{CPResourceUtil.getAttrId("increaseColor")});
        this.context.getTheme().obtainStyledAttributes(
            new int[]{CPResourceUtil.getAttrId("decreaseColor")});

        themeColor = this.context.getResources().getColor(CPResourceUtil.getColorId("main_icon_Light"));

        callEditStyle = this.context.getTheme().obtainStyledAttributes(
            new int[]{CPResourceUtil.getAttrId("trade_call_edittext_btn")});
        putEditStyle = this.context.getTheme().obtainStyledAttributes(
            new int[]{CPResourceUtil.getAttrId("trade_put_edittext_btn")});
        callButtonStyle = this.context.getTheme().obtainStyledAttributes(
            new int[]{ CPResourceUtil.getAttrId("trade_call_btn")});
        putButtonStyle = this.context.getTheme().obtainStyledAttributes(
            new int[]{CPResourceUtil.getAttrId("trade_put_btn")});
    }

    /**
     * Attached to callPutText in bindPage, so the mode label also acts as the submit button.
     */
    private View.OnClickListener submitClickListener = new SellButtonClickListener(this);

    /**
     * Registered on priceSpecView in bindPage.
     */
    private final PriceSpecView.SpecClickListener   specClickListener    = new PriceChangeListener(this);

    /**
     * 延迟弹出股票搜索框
     */
    static void showSearchPopup(PutPage page, EditText text) {
        // skipNextSearch suppresses one popup. markSkipNextSearch sets it, the next call here
        // clears it and returns without scheduling a search.
        if (page.skipNextSearch) {
            page.skipNextSearch = false;
        } else {
            // The popup is created once and stored as the shared StockSearchPopup instance. Its
            // select and clear listeners keep the text field passed on this first call, and later
            // calls reuse it.
            if (page.searchPopup == null) {
                final Context context = page.getContext();
                page.findViewById(CPResourceUtil.getIdId("cancel"));
                page.searchPopup = new StockSearchPopup(context, page, text);
                StockSearchPopup.setInstance(page.searchPopup);
                page.searchPopup.setItemClickListener(new PutPageStockSelectListener(page, text));
                page.searchPopup.setCancelClickListener(new PutPageClearListener(page, text));
            }
            // Removing before posting makes this a debounce: with keystrokes 100 ms apart, only
            // the post after the last keystroke fires, 200 ms later.
            text.removeCallbacks(page.delayedSearchTask);
            text.postDelayed(page.delayedSearchTask, 200L);
        }
    }

    /**
     * 开始卖出下单的预校验
     */
    static void startOrder(PutPage page, TradeOrderInfo orderInfo) {
        ((TransactionFragment) page.fragment).onOrderStart();
        ((TradeActivity) page.fragment.getActivity()).showProgress();
        // The action gets the manager's next id and is registered with the manager at the
        // pre-validation step; the progress dialog is already showing.
        final SellOrderAction action = new SellOrderAction(page, OrderActionManager.getInstance().nextId(),
            (AbstractTradeActivity) page.fragment.getActivity(), "sell", Progress.Step.PreValidation,
            OrderAction.Action.Put, orderInfo);
        OrderActionManager.getInstance().addAction(action);
    }

    /**
     * 提交卖出委托
     */
    static void submitOrder(PutPage page, TradeOrderInfo orderInfo, boolean ignoreError) {
        // The put-order flag is set on the first submit. If there are no positions at that moment
        // (accountDetail null or an empty list), the OrderHint view is shown and made clickable.
        if (!LoginHelper.isPutOrder(page.context)) {
            LoginHelper.setPutOrder(page.context);
            if (page.accountDetail == null || page.accountDetail.stocks.size() == 0) {
                page.rootView.findViewById(CPResourceUtil.getIdId("OrderHint")).setVisibility(View.VISIBLE);
                page.rootView.findViewById(CPResourceUtil.getIdId("OrderHint")).setOnClickListener(
                    new OpenOrderClickListener(page));
            }
        }
        ((TradeActivity) page.fragment.getActivity()).showProgress();
        // Command 2010108 is the case onTaskResult routes to onOrderResult.
        final BuyOrderRequest<?> orderRequest = new BuyOrderRequest<Object>(page.context, 2010108);
        // Without a verify code the password is sent with mode "1", otherwise the code with mode "2".
        boolean byPassword = TextUtils.isEmpty(orderInfo.verifyCode);
        // Price and quantity are sent as strings, for example price 1.5f becomes "1.5". The broker
        // id, account type, account number and account id come from the account on orderInfo.
        orderRequest.submitBuy(orderInfo.stockCode, String.valueOf(orderInfo.price), String.valueOf(orderInfo.quantity),
                orderInfo.exchangeType, orderInfo.ptoken, byPassword ? "1" : "2", byPassword ? orderInfo.password : orderInfo.verifyCode,
                String.valueOf(orderInfo.account.getBroker().brokerId),
                String.valueOf(orderInfo.account.getBroker().acountType),
                orderInfo.account.getAccountNo(), orderInfo.account.getAccountId());
        // authInfo is attached only when errors are not ignored. onOrderResult needs it to hand a
        // server error to OrderErrorHandler; without it a server error ends in the "下单失败" toast.
        if (!ignoreError) {
            orderRequest.authInfo = new BuyOrderRequest.AuthInfo(orderInfo.stockName, orderInfo.stockCode,
                orderInfo.exchangeType, orderInfo.price, orderInfo.quantity);
            orderRequest.ignoreError = ignoreError;
        }
        // The result returns through onTaskResult as command 2010108.
        page.fragment.addTask(orderRequest);
    }

    /**
     * 搜索股票
     */
    static void searchStocks(PutPage page, String keyword) {
        // searchPopup must already exist here. When the network is down, isNetworkOk has already
        // shown a toast, and the popup is shown empty with a prompt.
        if (!isNetworkOk()) {
            page.searchPopup.setSearchResults((List) null);
            page.searchPopup.setPrompt("暂时无法获取数据");
            page.searchPopup.show();
        } else {
            final TradeAccount account = TradeStateManager.getInstance().getAccount();
            // With no logged-in account the default broker is used and the session key, account
            // number and account id are sent as null.
            final BrokerInfo brokerInfo = account == null ? AbstractTradeActivity.getDefaultBroker() : account.getBroker();
            final GetStocksRequest<?> stocksRequest = new GetStocksRequest<Object>(page.fragment.getActivity());
            stocksRequest.queryStocks(keyword, String.valueOf(brokerInfo.brokerId),
                String.valueOf(brokerInfo.acountType), account == null ? null : account.getSessionKey(),
                account == null ? null : account.getAccountNo(), account == null ? null : account.getAccountId());
            // The response arrives in onTaskResult as command 2010110. With ignoreError false, a
            // nonzero server error goes to the error processor there.
            stocksRequest.ignoreError = false;
            page.fragment.addTask(stocksRequest);
        }
    }

    /**
     * Forwards to requestQuote and adds no checks of its own.
     */
    static void sendQuoteRequest(PutPage page, String stockCode, String exchangeType, String price, int count) {
        page.requestQuote(stockCode, exchangeType, price, count);
    }

    /**
     * Reloads the first 20 positions with errors reported and without the load-more flag.
     */
    static void reloadPositions(PutPage page) {
        page.loadPositions(20, false, false);
    }

    /**
     * Arms the one-shot skip read by showSearchPopup; it returns true every time.
     */
    static boolean markSkipNextSearch(PutPage page) {
        page.skipNextSearch = true;
        return true;
    }

    /**
     * 重置编辑框
     */
    final void resetForm() {
        // Clears the selection state read by onResume, requestQuote and the response handlers, so
        // replies for the old stock no longer match tradeStruct.stockCode.
        price = 0;
        putQuery = null;
        tradeStruct.clearData();

        pageIndex = 0;

        increaseMarginPriceText.setText("--");
        decreaseMarginPriceText.setText("--");

        // The watcher is detached so that clearing the name does not run nameWatcher, and it is
        // attached again afterwards.
        stockNameEdit.removeTextChangedListener(nameWatcher);
        stockNameEdit.setText(null);
        stockNameEdit.addTextChangedListener(nameWatcher);

        // priceWatcher stays attached here, so it sees this clearing.
        priceEdit.setText(null);

        volumeEdit.setText(null);
        volumeText.setText("");

        // Redraws the quote-level panel after the selection is cleared.
        priceSpecView.redraw();
    }

    /**
     * Shows the network toast as a side effect, so callers do not show their own.
     */
    static boolean isNetworkOk() {
        boolean isOk;
        if (NetUtil.isNetOk()) {
            isOk = true;
        } else {
            isOk = false;
            ToastUtil.showToast("网络不给力呀");
        }
        return isOk;
    }

    /**
     * Set when refreshPage runs while the fragment is hidden; onResume replays refreshPage once
     * and clears it.
     */
    private boolean        pendingRefresh = false;

    /**
     * 隐藏进度框，页面不可见时延后处理
     */
    final void refreshPage() {
        // The progress dialog is hidden only while the fragment is visible; otherwise the work
        // waits for onResume.
        if (fragment.isVisible()) {
            ((TradeActivity) fragment.getActivity()).hideProgress();
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * Used as a guard by onOrderResult and OrderErrorHandler, so nothing is done after the
     * activity is gone or finishing.
     */
    final boolean isActivityAlive() {
        return fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    /**
     * 根据行情更新界面
     */
    private void updatePriceLabels() {
        // putQuery must be non-null; both callers assign it first. Margin prices are shown with
        // two decimals.
        volumeText.setText(String.valueOf(putQuery.enSoldAmount));
        increaseMarginPriceText.setText(AdvertisementLoader.formatTwoDecimals(putQuery.upPrice));
        decreaseMarginPriceText.setText(AdvertisementLoader.formatTwoDecimals(putQuery.downPrice));
    }

    /**
     * The label fades from full to no opacity over 1000 ms.
     */
    final void showUpdateFailed() {
        updateTimeText.setText("更新失败");
        final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        updateTimeText.startAnimation(animation);
    }

    /**
     * Dispatches on the command number carried by the request. Each case casts to the request type
     * this page created for it, and any other command is ignored.
     */
    public final void onTaskResult(final ResponseMessage<?> msg) {
        switch (msg.getRequest().getCmd()) {

            case 2010121:
                onSpecResult(msg);
                break;

            case 2010104:
                onPutQueryResult(msg);
                break;

            case 2010101: {
                onPositionResult(msg);

                break;
            }

            case 2010108: {
                onOrderResult(msg);

                break;
            }

            case 2010110: {
                // Stock search results come from the GetStocksRequest sent by searchStocks.
                final ContentRequest<?> contentRequest = (ContentRequest<?>) msg;
                final SearchResult searchResult = (SearchResult) contentRequest.getData();
                final String code = ((GetStocksRequest) contentRequest.getRequest()).queryContent;
                final boolean ignoreError = ((GetStocksRequest) contentRequest.getRequest()).ignoreError;

                // 搜索返回
                if (contentRequest.isError() || searchResult == null) {
                    // Only error code -18 shows a prompt, and only when the popup exists; other
                    // transport failures are dropped quietly.
                    if (contentRequest.getErrorCode() == -18 && searchPopup != null) {
                        searchPopup.setSearchResults((List) null);
                        searchPopup.setPrompt("网络不给力呀");
                        searchPopup.show();
                    }

                    break;
                }

                // Server errors go to the activity's error processor with callbacks that do
                // nothing.
                if (searchResult.errorNo != 0 && !ignoreError) {
                    ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(
                        searchResult.errorNo, searchResult.errorMsg, contentRequest.getRequest(), new ErrorCallback() {

                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onTypedError(ErrorCallbackType type, Object... item) {

                            }
                        });

                    break;
                }

                // An empty search result tells the user that nothing was found.
                if (searchResult.data == null && searchPopup != null) {
                    searchPopup.setSearchResults((List) null);
                    searchPopup.setPrompt("没有找到相关股票");
                    searchPopup.show();
                    break;
                }


                // Results are shown only when the current tradeStruct.stockCode is non-empty and
                // equal to the query content. For example, results for "600" are dropped while
                // "600000" is selected.
                if (searchResult.errorNo == 0 && searchResult.data != null) {
                    if (searchPopup != null) {
                        searchPopup.setPrompt(null);
                        if (!TextUtils.isEmpty(PutPage.this.tradeStruct.stockCode)&&PutPage.this.tradeStruct.stockCode.equals(code)) {
                            searchPopup.setSearchResults(searchResult.data);
                            searchPopup.show();
                        }
                    }
                }

                break;
            }

            // Commands sent by other pages are ignored.
            default:
                break;
        }
    }

    /**
     * 处理下单结果
     */
    private void onOrderResult(final ResponseMessage<?> msg) {
        // Handles the answer to submitOrder.
        final ContentRequest<?> contentRequest = (ContentRequest<?>) msg;
        final CallPutOrderResult buyOrderResult = (CallPutOrderResult) contentRequest.getData();

        // Nothing is done after the activity has gone, not even hiding the progress dialog.
        if (!isActivityAlive()) {
            return;
        }

        // Present only when submitOrder was called with ignoreError false.
        final BuyOrderRequest.AuthInfo authinfo = ((BuyOrderRequest) contentRequest.getRequest()).authInfo;

        // Any transport error, missing body, nonzero error number or missing data counts as a
        // failed order.
        if (contentRequest.isError() || buyOrderResult == null || buyOrderResult.errorNo != 0
            || buyOrderResult.data == null) {

            // A server-side error with authInfo goes to OrderErrorHandler, which can resubmit the
            // order with a new trade token.
            if (!contentRequest.isError() && buyOrderResult != null && buyOrderResult.errorNo != 0
                && authinfo != null) {

                // The handler needs the order fields to build the retried order.
                final OrderErrorHandler callback = new OrderErrorHandler();
                callback.order = authinfo;
                ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(buyOrderResult.errorNo,
                    buyOrderResult.errorMsg, contentRequest.getRequest(), callback);
            } else if (contentRequest.getErrorCode() == -18) {
                // For -18 the order may still have reached the server, so the user is told to
                // check the order lists instead of being told it failed.
                ToastUtil.showToast("网络较慢，请稍后在撤单和当日委托中查看");
                refreshPage();
            } else {
                // Every other failure shows a generic failure toast and hides the progress dialog.
                ToastUtil.showToast("下单失败");
                refreshPage();
            }

            return;
        }


        // After success, positions are reloaded as one batch big enough for the current rows plus
        // a page. For example, 35 rows gives a request for 55 with loadMore true; with no
        // positions the first 20 are loaded.
        if (accountDetail != null && accountDetail.stocks != null) {
            loadPositions(accountDetail.stocks.size() + 20, true, true);
        } else {
            loadPositions(20, true, false);
        }

        // The form is cleared only after the reload has been queued, and the reload itself does
        // not read the form.
        resetForm();
        ToastUtil.showToast("下单成功");
        refreshPage();
    }

    /**
     * 处理持仓查询结果
     */
    private void onPositionResult(final ResponseMessage<?> msg) {
        // Both indicators are stopped first, so every exit path below leaves the list idle.
        pullToRefreshList.onPullUpRefreshComplete();
        pullToRefreshList.onPullDownRefreshComplete();

        final ContentRequest<?> contentRequest = (ContentRequest<?>) msg;
        final PositionResult positionResult = (PositionResult) contentRequest.getData();
        // Taken from the request that loadPositions built.
        final boolean ignoreError = ((PositionRequest) contentRequest.getRequest()).ignoreError;
        // The loadMore flag that loadPositions stored in filterByPosition.
        final boolean canLoadMore = ((PositionRequest) contentRequest.getRequest()).filterByPosition;

        // A transport error or missing body only shows the failed-update label.
        if (contentRequest.isError() || positionResult == null) {
            showUpdateFailed();
            return;
        }

        // With errors reported, a server error also goes to the error processor, with callbacks
        // that do nothing.
        if (positionResult.errorNo != 0 && !ignoreError) {
            showUpdateFailed();
            ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(
                positionResult.errorNo, positionResult.errorMsg, contentRequest.getRequest(), new ErrorCallback() {

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onTypedError(ErrorCallbackType type, Object... item) {

                    }
                });

            return;
        }

        // A response without data also counts as a failed update.
        if (positionResult.data == null) {
            showUpdateFailed();
            return;
        }

        if (positionResult.errorNo == 0 && positionResult.data != null) {
            // Only a fresh load updates the last-updated labels; a load-more response leaves them
            // unchanged.
            if (!canLoadMore) {
                // The pull label uses month, day and time in the default locale.
                final SimpleDateFormat dataFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
                final String timestamp = DateUtils.format2(System.currentTimeMillis(), dataFormat);

                pullToRefreshList.setLastUpdatedLabel(LoginHelper.getApplication().getString(
                    CPResourceUtil.getStringId("portfolio_msg_last_update"), timestamp));

                // The update label fades out over 1000 ms, the same as the failure label.
                this.updateTimeText.setText(DateUtils.formatWithPattern(System.currentTimeMillis(), this.fragment
                    .getString(CPResourceUtil.getStringId("market_update_seccess"))));
                final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(1000);
                this.updateTimeText.startAnimation(animation);
            }

            final List<PositionResult.Stock> stocks = positionResult.data.stocks;
            pullToRefreshList.onPullUpRefreshComplete();

            if (canLoadMore) {
                // On load-more, a full page means exactly 20 more rows than the adapter holds:
                // adapter 20 and response 40 gives true, response 33 gives false. A fresh load is
                // full when it returns exactly 20 rows.
                hasMoreData = stocks == null ? false : stocks.size() - listAdapter.getCount() == 20;
            } else {
                hasMoreData = stocks == null ? false : stocks.size() == 20;
            }
            ((RefreshFooterLayout) pullToRefreshList.getFooterLoadingLayout()).setNoMoreText("");

            // Passes hasMoreData to the list footer.
            pullToRefreshList.setHasMoreData(hasMoreData);


            // The whole payload replaces accountDetail. An empty list hides the title with
            // INVISIBLE, which keeps its space in the layout.
            accountDetail = positionResult.data;
            if (positionResult.data.stocks == null || positionResult.data.stocks.size() == 0) {
                this.titleLayout.setVisibility(View.INVISIBLE);
                accountDetail.stocks = new ArrayList<PositionResult.Stock>();
            } else {
                this.titleLayout.setVisibility(View.VISIBLE);
            }

            // The adapter receives the same list object that accountDetail holds.
            if (accountDetail.stocks != null) {
                this.listAdapter.setStocks(accountDetail.stocks);
                this.listAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 处理可卖数量查询结果
     */
    private void onPutQueryResult(final ResponseMessage<?> msg) {
        // Handles the sellable-quantity reply to requestQuote.
        final ContentRequest<?> contentRequest = (ContentRequest<?>) msg;
        final PutQueryResult putQueryResult = (PutQueryResult) contentRequest.getData();

        // requestQuote sends every request with ignoreError false.
        final boolean ignoreError = ((SellCountRequest) contentRequest.getRequest()).ignoreError;

        // Transport errors and missing bodies are dropped without any UI change.
        if (contentRequest.isError() || putQueryResult == null) {
            return;
        }

        if (putQueryResult.errorNo != 0 && !ignoreError) {
			// Error 25003 is the only server error that changes the form; the others return here
			// without UI.
			if (putQueryResult.errorNo == 25003) {
				// Only a reply for the stock still selected installs a placeholder PutQuery built
				// from the current code, a null and zeros.
				if (TextUtils.equals(((SellCountRequest) contentRequest.getRequest()).getParam("stockCode"), tradeStruct.stockCode)) {
					putQuery = new PutQueryResult.PutQuery(tradeStruct.stockCode, null, 0, 0, 0, 0);
					// As on success, a request sent with SellCountRequest.typeCode keeps the
					// user's price. Other requests rewrite the price field from the placeholder
					// and clear the volume.
					if (((SellCountRequest) (contentRequest.getRequest()))
							.getCount() != SellCountRequest.typeCode) {
						price = (float) putQuery.price;
						final String value = AdvertisementLoader.formatTwoDecimals(price);
						priceEdit.setText(value);
						priceEdit.setSelection(value.length());
						volumeEdit.setText(null);
					}
					updatePriceLabels();

				} else {
					// A 25003 reply for a stock that is no longer selected clears the whole form.
					putQuery = null;
					resetForm();
				}
			}
            return;
        }

        if (putQueryResult.data == null) {
            return;
        }

        // Replies for a stock other than the one selected are ignored, so a slow answer cannot
        // overwrite a newer choice.
        if (putQueryResult.errorNo == 0 && putQueryResult.data != null
            && TextUtils.equals(putQueryResult.data.stockCode, tradeStruct.stockCode)) {
            putQuery = putQueryResult.data;
            // onResume sends typeCode when a price is already known, so that price stays. Requests
            // sent with count 0 take the server price, move the cursor to the end of the field and
            // clear the volume.
            if (((SellCountRequest) (contentRequest.getRequest())).getCount() != SellCountRequest.typeCode) {
                price = (float) putQuery.price;
                final String value = AdvertisementLoader.formatTwoDecimals(price);
                priceEdit.setText(value);
                priceEdit.setSelection(value.length());
                volumeEdit.setText(null);
            }
            updatePriceLabels();
        }
    }

    /**
     * 绑定页面
     */
    public final void bindPage(BaseFragment fragment, LayoutInflater inflater, View rootView, IntentTradeStruct tradeStruct) {
        // Requires a fragment attached to an activity; the update-time label is looked up in the
        // activity, not under rootView.
        this.fragment = fragment;
        this.updateTimeText = (TextView) this.fragment.getActivity().findViewById(CPResourceUtil.getIdId("updateTime"));
        this.rootView = rootView;

        // The mode is fixed to sell before the styling branch below.
        isBuyMode = false;

        this.layoutInflater = inflater;

        // 移除未完成的卖出下单操作
        OrderActionManager.getInstance().removeAction(OrderAction.Action.Put);

        // Positions load on pull and on scroll; the list rows have no dividers.
        pullToRefreshList = (PullToRefreshListView) this.rootView.findViewById(CPResourceUtil.getIdId("ListPosition"));
        listView = pullToRefreshList.getRefreshableView();
        pullToRefreshList.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);

        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // 取消listview点击时背景黑色
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        // 添加搜索框
        final LinearLayout searchButton = (LinearLayout) layoutInflater.inflate(
            CPResourceUtil.getLayoutId("trade_transaction_list_callput_header"), null);

        // The search header is added before setAdapter, which older ListView versions require, and
        // it cannot be selected.
        listView.addHeaderView(searchButton, null, false);

        // The adapter starts empty and is filled by onPositionResult.
        listAdapter = new StockPositionAdapter(this.layoutInflater, context);
        this.listView.setAdapter(listAdapter);
        this.listView
            .setOnItemClickListener(new PositionItemClickListener(this));

        // Pull events are routed back to this page.
        pullToRefreshList.setOnRefreshListener(new PullRefreshListener(this));

        // The header search field shares nameWatcher, so typing there follows the same search path
        // as the form field.
        headerNameEdit = (EditText) searchButton.findViewById(CPResourceUtil.getIdId("EditTextName"));
        headerNameEdit.addTextChangedListener(nameWatcher);

        // Shown or hidden by onPositionResult according to whether any positions exist.
        titleLayout = (LinearLayout) this.rootView.findViewById(CPResourceUtil.getIdId("ListTitle"));
        increaseMarginPriceText = (TextView) this.rootView.findViewById(CPResourceUtil.getIdId("IncreaseMarginPrice"));
        decreaseMarginPriceText = (TextView) this.rootView.findViewById(CPResourceUtil.getIdId("DecreaseMarginPrice"));
        callPutText = (TextView) this.rootView.findViewById(CPResourceUtil.getIdId("TextCallPut"));
        priceAddText = (LongPressIncreaseText) this.rootView.findViewById(CPResourceUtil.getIdId("PriceAdd"));
        // Both step buttons share one listener.
        priceAddText.setOnLongPressListener(longPressListener);
        priceMinutesText = (LongPressIncreaseText) this.rootView.findViewById(CPResourceUtil.getIdId("PriceMinutes"));
        priceMinutesText.setOnLongPressListener(longPressListener);

        // The form fields below are looked up under rootView and stay bound to this page.
        stockNameEdit = (EditText) this.rootView.findViewById(CPResourceUtil.getIdId("EditTextName"));
        priceEdit = (EditText) this.rootView.findViewById(CPResourceUtil.getIdId("EditTextPrice"));
        // The price watcher is attached before the decimal filter is set later in this method.
        priceEdit.addTextChangedListener(this.priceWatcher);
        volumeEdit = (EditText) this.rootView.findViewById(CPResourceUtil.getIdId("EditTextVolume"));

        // Hidden again by each onResume.
        removeLayout = (FrameLayout) this.rootView.findViewById(CPResourceUtil.getIdId("EditTextRemove"));
        removeLayout.setOnClickListener(new ClearClickListener(this));

        volumeLayout = this.rootView.findViewById(CPResourceUtil.getIdId("volumeLayout"));

        // Focus changes on the name field are handled by CodeFocusListener.
        stockNameEdit.setOnFocusChangeListener(new CodeFocusListener(this));
        // Volume edits are watched by an AmountTextWatcher bound to this page.
        volumeEdit.addTextChangedListener(new AmountTextWatcher(this));

        volumeText = (TextView) this.rootView.findViewById(CPResourceUtil.getIdId("TextVolume"));
        volumeTagText = (TextView) this.rootView.findViewById(CPResourceUtil.getIdId("TextVolumeTag"));

        priceSpecView = (PriceSpecView) this.rootView.findViewById(CPResourceUtil.getIdId("ViewPriceSpec"));
        // Taps on a quote level go to specClickListener.
        priceSpecView.setOnSpeciClickListener(this.specClickListener);

        // 金额输入过滤器
        priceEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});

       
        // isBuyMode is false at this point, so setSellMode applies the sell styling.
        if (isBuyMode) {
            isBuyMode = true;
            callPutText.setText("买入");
            priceAddText.setBackgroundColor(increaseStyle
                .getColor(0, 0));
            priceMinutesText.setBackgroundColor(increaseStyle
                .getColor(0, 0));
            callPutText.setBackgroundDrawable(callButtonStyle.getDrawable(0));

            stockNameEdit.setBackgroundDrawable(callEditStyle
                .getDrawable(0));
            priceEdit.setBackgroundDrawable(callEditStyle
                .getDrawable(0));
            priceEdit.setHint("买入价格");
            volumeLayout.setBackgroundDrawable(callEditStyle.getDrawable(0));
            volumeEdit.setHint("买入数量");
            volumeTagText.setText("可买");
            volumeText.setTextColor(increaseStyle
                .getColor(0, 0));

        } else {
            setSellMode();
        }


        // The mode label opens the sell flow through submitClickListener.
        callPutText.setOnClickListener(submitClickListener);

        // 权证tab切换
        final RadioGroup callPutTabs = (RadioGroup) this.rootView.findViewById(CPResourceUtil.getIdId("TabsCallPut"));
        // Tab changes are routed to PositionRadioListener.
        callPutTabs.setOnCheckedChangeListener(new PositionRadioListener(this));

        // Each tab gets zero width and weight 1, so the tabs share the row equally, with a right
        // margin of 6 dp scaled by density; at density 3 that is 18 px.
        final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(0, 0, (int) (6 * LoginHelper.getDensity()), 0);

        // The tab group must hold at least three children.
        callPutTabs.getChildAt(0).setLayoutParams(params);
        callPutTabs.getChildAt(1).setLayoutParams(params);
        callPutTabs.getChildAt(2).setLayoutParams(params);

        // Runs last because it writes to stockNameEdit and priceEdit, which were just looked up.
        setTradeStruct(tradeStruct);
    }

    /**
     * Ignores a null or incomplete struct and one naming the stock already selected, so a repeated
     * call with code "600000" keeps the user's edits.
     */
    public final void setTradeStruct(final IntentTradeStruct newValue) {
        // 透传参数处理
        if (newValue == null || TextUtils.isEmpty(newValue.stockCode) || TextUtils.isEmpty(newValue.stockName)
            || TextUtils.isEmpty(newValue.exchangeType) || newValue.stockCode.equals(tradeStruct.stockCode) || stockNameEdit == null
            || priceEdit == null) {
            return;
        }
        // The new struct is kept before the views are touched. onResume reads its stockCode,
        // stockName and exchangeType to decide whether to query or reset.
        tradeStruct = newValue;

        if (stockNameEdit == null || priceEdit == null) {
            return;
        }

        // A zero price in the struct leaves the price field as it is.
        price = (float) tradeStruct.price;

        // 修改股票代码
        stockNameEdit.clearFocus();
        // Watchers are detached while the field text is set from code, so no search popup or price
        // handling runs for this write.
        stockNameEdit.removeTextChangedListener(nameWatcher);
        stockNameEdit.setText(tradeStruct.stockName + " " + tradeStruct.stockCode);
        stockNameEdit.addTextChangedListener(nameWatcher);

        // Only a nonzero price rewrites the price field, with two decimals.
        if (price != 0) {
            // 修改股票价格
            priceEdit.clearFocus();
            priceEdit.removeTextChangedListener(priceWatcher);
            priceEdit.setText(AdvertisementLoader.formatTwoDecimals(price));
            priceEdit.addTextChangedListener(priceWatcher);
        }



    }

    /**
     * Applies the sell labels, hints and theme colors; it needs the views bound by bindPage.
     */
    public final void setSellMode() {
        isBuyMode = false;
        callPutText.setText("卖出");
        // Both step buttons and the sellable amount use themeColor.
        priceAddText.setBackgroundColor(themeColor);
        priceMinutesText.setBackgroundColor(themeColor);
        // Drawables are read at index 0 of the one-entry style arrays.
        callPutText.setBackgroundDrawable(putButtonStyle.getDrawable(0));

        stockNameEdit.setBackgroundDrawable(putEditStyle.getDrawable(0));
        priceEdit.setBackgroundDrawable(putEditStyle.getDrawable(0));
        priceEdit.setHint("卖出价格");
        volumeLayout.setBackgroundDrawable(putEditStyle
                .getDrawable(0));
        volumeEdit.setHint("卖出数量");
        volumeTagText.setText("可卖");
        volumeText.setTextColor(themeColor);
    }


    /**
     * 处理买卖5档请求
     */
    public final void onSpecResult(final ResponseMessage<?> msg) {

        // Handles quote levels from requestTransactionSpec and from polling.
        final ContentRequest<?> contentRequest = (ContentRequest<?>) msg;
        final TransactionSpecResult buySellFiveResult = (TransactionSpecResult) contentRequest.getData();
        final boolean ignoreError = ((BuySellFiveRequest) contentRequest.getRequest()).ignoreError;

        if (contentRequest.isError() || buySellFiveResult == null) {
            return;
        }

        // A server error goes to the error processor, and polling is not restarted.
        if (buySellFiveResult.errorNo != 0 && !ignoreError) {
            ((AbstractTradeActivity) fragment.getActivity()).getErrorProcessor().handleError(
                buySellFiveResult.errorNo, buySellFiveResult.errorMsg, contentRequest.getRequest(), new ErrorCallback() {

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onTypedError(ErrorCallbackType type, Object... item) {

                    }
                });

            return;
        }

        // A reply without data also stops here without restarting polling.
        if (buySellFiveResult.data == null) {
            return;
        }

        // Levels are applied only for the current stock, but polling restarts after any successful
        // reply, whichever stock it was for.
        if (buySellFiveResult.errorNo == 0 && buySellFiveResult.data != null) {
            if (TextUtils.equals(buySellFiveResult.data.stockCode, tradeStruct.stockCode)) {
                applySpec(buySellFiveResult.data);
            }

            startPolling();
        }
    }

    /**
     * Reloads the first page of positions.
     */
    @Override
    public final void onTimeout() {
        loadPositions(20, false, false);
    }

    /**
     * Schedules the next quote-level poll through PollingManager after 1000 ms, with the fragment
     * as target.
     */
    private void startPolling() {
        final PollingManager pollingManager = PollingManager.getInstance();

        final String stockCode = tradeStruct.stockCode;
        final String exchangeType = tradeStruct.exchangeType;

        BuySellFiveRequest buySellFiveRequest = null;

        // When the stock code or exchange type is missing, a null request is handed to the polling
        // manager.
        if (!TextUtils.isEmpty(tradeStruct.stockCode) && !TextUtils.isEmpty(exchangeType)) {
            // Uses command 2010121, which onTaskResult routes to onSpecResult.
            buySellFiveRequest = new BuySellFiveRequest<Object>(fragment.getActivity(), 2010121);
            final TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();
            BrokerInfo brokerInfo;
            // Without a logged-in account the default broker is used.
            if (tradeAccount == null) {
                brokerInfo = AbstractTradeActivity.getDefaultBroker();
            } else {
                brokerInfo = tradeAccount.getBroker();
            }

            buySellFiveRequest.queryBuySellFive(stockCode, exchangeType, String.valueOf(brokerInfo.brokerId),
                String.valueOf(brokerInfo.acountType));
        }

        // The manager receives whatever request was built, with a delay of 1000 ms.
        pollingManager.schedulePoll(buySellFiveRequest, fragment, 1000);
    }

    /**
     * Passes the levels straight to priceSpecView.
     */
    private void applySpec(final TransactionSpecResult.TransactionSpec spec) {
        priceSpecView.setData(spec);
    }

    /**
     * size is the total number of rows wanted, not a page index: loadMore with 40 rows asks for
     * 60. Without a session key, the same three arguments go into a SubmitTradeCallback registered
     * on the activity, and nothing is sent now.
     */
    final void loadPositions(final int size, final boolean ignoreError, final boolean loadMore) {
        final TradeAccount account = TradeStateManager.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.getSessionKey())) {
            ((AbstractTradeActivity) fragment.getActivity()).registerCallback(new SubmitTradeCallback(this, size, ignoreError, loadMore));
            return;
        }

        final PositionRequest<?> request = new PositionRequest<Object>(fragment.getActivity());
        request.queryPosition(String.valueOf(size), String.valueOf(account.getBroker().brokerId),
            String.valueOf(account.getBroker().acountType), account.getSessionKey(), account.getAccountNo(),
            account.getAccountId());
        // Stored on the request so onPositionResult can tell whether to report errors.
        request.ignoreError = ignoreError;
        // Read back in onPositionResult as canLoadMore, which controls the timestamp labels and
        // the full-page test.
        request.filterByPosition = loadMore;
        fragment.addTask(request);
    }

    /**
     * 切换当前页
     */
    public final void onResume() {
        // 切换页面时隐藏清除按钮
        if (removeLayout != null) {
            // The clear button is hidden on every resume.
            removeLayout.setVisibility(View.INVISIBLE);
        }

        // 有透传参数时请求买卖档位和可卖数量
        if (TextUtils.isEmpty(tradeStruct.stockCode) || TextUtils.isEmpty(tradeStruct.stockName)
            || TextUtils.isEmpty(tradeStruct.exchangeType)) {
            // An incomplete selection clears the form; there is nothing to query.
            resetForm();
        } else {
            // Quote levels and sellable quantity are requested for the stored stock.
            requestTransactionSpec(tradeStruct.stockCode, tradeStruct.exchangeType);
            // A known price, for example 12.5, is sent as "12.5" with typeCode so the reply keeps
            // it. Otherwise "0" is sent with count 0, and the reply fills in its own price.
            if (price != 0) {
                requestQuote(tradeStruct.stockCode, tradeStruct.exchangeType, String.valueOf(price), SellCountRequest.typeCode);
            } else {
                requestQuote(tradeStruct.stockCode, tradeStruct.exchangeType, "0", 0);
            }
        }

        // 拉取仓位
        loadPositions(20, false, false);

        // Replays a progress hide that arrived while the page was hidden.
        if (pendingRefresh) {
            refreshPage();
            pendingRefresh = false;
        }
    }


    /**
     * Asks for the rows already held plus 20 with the load-more flag. With no more data, or no
     * positions yet, the pull-up indicator is stopped instead.
     */
    protected final void loadMore() {
        if (hasMoreData && accountDetail != null) {
            loadPositions(accountDetail.stocks.size() + 20, false, true);
        } else {
            pullToRefreshList.onPullUpRefreshComplete();
        }
    }

    /**
     * The guard checks the selected stock, not the stockCode argument.
     */
    void requestQuote(final String stockCode, final String exchangeType, final String price, final int count) {
        if (TextUtils.isEmpty(tradeStruct.stockCode)) {
            return;
        }

        final TradeAccount account = TradeStateManager.getInstance().getAccount();
        // Without a session, a QueryTradeCallback registered on the activity keeps the arguments,
        // and nothing is sent now.
        if (account == null || TextUtils.isEmpty(account.getSessionKey())) {
            ((AbstractTradeActivity) fragment.getActivity()).registerCallback(new QueryTradeCallback(this, count, stockCode, exchangeType, price));
            return;
        }

        // count is stored on the request and read back in onPutQueryResult through getCount to
        // decide whether the price field is overwritten.
        final SellCountRequest<?> putQueryRequest = new SellCountRequest<Object>(fragment.getActivity(), count);
        putQueryRequest.querySellCount(stockCode, exchangeType, price, String.valueOf(account.getBroker().brokerId),
            String.valueOf(account.getBroker().acountType), account.getSessionKey(), account.getAccountNo(),
            account.getAccountId());
        // Server errors are not ignored, so onPutQueryResult reaches its 25003 handling.
        putQueryRequest.ignoreError = false;
        fragment.addTask(putQueryRequest);
    }

    /**
     * Sends a single quote-level query; repeated queries come from startPolling after each
     * successful reply.
     */
    final void requestTransactionSpec(final String stockCode, final String exchangeType) {
        // Quote levels need both a selected stock and an exchange type. Without either, no request
        // is sent.
        if (TextUtils.isEmpty(tradeStruct.stockCode) || TextUtils.isEmpty(exchangeType)) {
            return;
        }

        final BuySellFiveRequest<?> buySellFiveRequest = new BuySellFiveRequest<Object>(fragment.getActivity(),
            2010121);
        BrokerInfo brokerInfo;

        // Broker data comes from the logged-in account or, when there is none, from the default
        // broker.
        final TradeAccount tradeAccount = TradeStateManager.getInstance().getAccount();
        if (tradeAccount == null) {
            brokerInfo = AbstractTradeActivity.getDefaultBroker();
        } else {
            brokerInfo = tradeAccount.getBroker();
        }

        buySellFiveRequest.queryBuySellFive(stockCode, exchangeType, String.valueOf(brokerInfo.brokerId),
            String.valueOf(brokerInfo.acountType));
        // The reply enters onSpecResult through onTaskResult.
        fragment.addTask(buySellFiveRequest);
    }

    /**
     * Passes completion on to the fragment when it also implements TradeCallback.
     */
    @Override
    public final void onComplete() {
        if (fragment instanceof TradeCallback) {
            ((TradeCallback) fragment).onComplete();
        }
    }

    /**
     * Returns a fixed command number.
     */
    public int getPollCmd() {
        return 2010105;
    }

    /**
     * Hides OrderHint only while the put-order flag is unset; once submitOrder has set it, this
     * call has no effect.
     */
    public final void hideOrderHint() {
        if (!LoginHelper.isPutOrder(context)) {
            rootView.findViewById(CPResourceUtil.getIdId("OrderHint")).setVisibility(View.GONE);
        }
    }

    /**
     * Error callback for a failed order. order must be set before it is handed to the error
     * processor, because a trade-token update rebuilds the order from it.
     */
    final class OrderErrorHandler extends ErrorCallback {
        /**
         * Reference to the enclosing page.
         */
        final PutPage page = PutPage.this;
        /**
         * Fields of the failed order, taken from the request's authInfo.
         */
        public BuyOrderRequest.AuthInfo order;

        /**
         * 交易令牌更新后重新提交订单
         * 
         * @param type 回调类型
         * @param item 新的交易账户和交易令牌
         */
        @Override
        public final void onTypedError(ErrorCallbackType type, Object... item) {
            // Nothing is done once the activity is gone.
            if (!isActivityAlive()) {
                return;
            }

            // A token update carries a TradeAccount at item[0] and the token string at item[1];
            // other types only hide the progress dialog.
            if (item != null && type == ErrorCallbackType.UPDATE_TRADE_TOKEN) {
                final TradeAccount tradeAccount = (TradeAccount) item[0];
                final String tradeToken = (String) item[1];


                // The order is retried only with both an account and a non-empty token.
                if (tradeAccount != null && !TextUtils.isEmpty(tradeToken)) {

                    // The order info is rebuilt from the saved fields, with the new token as
                    // password.
                    final TradeOrderInfo tradeOrderInfo = new TradeOrderInfo(order.stockName, order.stockCode, order.exchangeType,
                        order.price, order.quantity);
                    tradeOrderInfo.account = tradeAccount;
                    tradeOrderInfo.password = tradeToken;

                    // The retry starts at the validation step, skipping pre-validation, and is
                    // registered with the manager under a new id.
                    final OrderAction action = new ConfirmOrderAction(this, OrderActionManager.getInstance().nextId(),
                        (AbstractTradeActivity) fragment.getActivity(), "buy", Progress.Step.Validation,
                        OrderAction.Action.Put, tradeOrderInfo);
                    action.account = tradeAccount;
                    action.password = tradeToken;
                    OrderActionManager.getInstance().addAction(action);
                } else {
                    // Without usable credentials the progress dialog is hidden and no retry is
                    // made.
                    refreshPage();
                }
            } else {
                // Repeats the liveness check before hiding progress for other error types.
                if (!isActivityAlive()) {
                    return;
                }
                refreshPage();
            }

        }

        /**
         * A plain error only hides the progress dialog, and only while the activity is alive.
         */
        @Override
        public final void onError() {
            if (!isActivityAlive()) {
                return;
            }
            refreshPage();
        }
    }

    /**
     * Null until showSearchPopup first creates it; onTaskResult checks for null, while
     * searchStocks expects it to exist.
     */
    StockSearchPopup searchPopup;
}
