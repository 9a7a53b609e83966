/*
 * Builds the form for subscribing to one new stock and drives its submission. onCreateContentView
 * reads the stock, clears any pending purchase action, binds the views and fills in name, price
 * and the amount the account may apply for. A tap on purchase captures the quantity and queues a
 * PreValidation order step. submitPurchase sends the request and locks the form with a progress
 * bar and overlay. The reply with command 2010201 unlocks the form and shows the outcome, and
 * server errors go to the activity's error processor with a retry callback.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.tradesdk.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.tradesdk.trade.activity.transfer.TradeConfirmDialog;
import com.baidu.fb.tradesdk.trade.error.RetryCallback;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockAmountResult;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;
import com.baidu.fb.tradesdk.trade.purchase.data.DoNewStockResult;
import com.baidu.fb.tradesdk.trade.purchase.newstock.DoNewStockRequest;
import com.baidu.fb.trade_common.widget.SmoothProgressBar;
import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.baidu.fb.tradesdk.util.CPResourceUtil;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.tradesdk.widget.FbLoadingView;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

/**
 * Purchase form for one new-stock subscription. Stock data comes from arguments, the available
 * amount comes from the host activity, and submission goes through the OrderActionManager pipeline.
 */
public class PurchaseApplyFragment extends BaseFragment implements PurchaseActivity.PurchaseCallback {
    private TradeCell nameCell;
    private TradeCell priceCell;
    private TradeCellEdit numberCell;
    private FbLoadingView loadingView;
    private View overView;
    private Button purchaseButton;
    private GetNewStockBuyResult.PurchaseStockData stockData;
    private SmoothProgressBar progressBar;
    /**
     * Set in onAttach; the host must be a PurchaseActivity, or the cast throws.
     */
    PurchaseActivity activity;
    /**
     * Created in initData; onResponse ignores replies until it exists.
     */
    PurchaseSubmitter submitter;
    private TradeConfirmDialog confirmDialog;

    /**
     * The stock travels as a Parcelable under the key stock, which getStockDataFromArgs reads
     * back.
     */
    public static PurchaseApplyFragment newInstance(GetNewStockBuyResult.PurchaseStockData stockData) {
        PurchaseApplyFragment f = new PurchaseApplyFragment();
        Bundle args = new Bundle(1);
        args.putParcelable("stock", stockData);
        f.setArguments(args);
        return f;
    }

    /**
     * Drops any Purchase action already registered before this form can queue its own.
     */
    private void initData(View root) {
        stockData = getStockDataFromArgs();
        submitter = new PurchaseSubmitter();
        submitter.beginOrder();
    }

    /**
     * Needs activity already set by onAttach for the delayed keyboard. The amount field accepts
     * digits only and has its text-selection menu disabled.
     */
    private void initViews(View root) {
        initTitleBar(root);
        loadingView = (FbLoadingView) root.findViewById(CPResourceUtil.getViewId("loading"));
        nameCell = (TradeCell) root.findViewById(CPResourceUtil.getViewId("nameCell"));
        priceCell = (TradeCell) root.findViewById(CPResourceUtil.getViewId("priceCell"));
        numberCell = (TradeCellEdit) root.findViewById(CPResourceUtil.getViewId("numberCell"));
        numberCell.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        AccountCacher.disableTextSelectionMenu(numberCell.getEditText());
        numberCell.requestFocus();
        UiUtil.showKeyboardDelayed(activity, numberCell);
        progressBar = (SmoothProgressBar) root.findViewById(CPResourceUtil.getViewId("actionBarProgress"));
        overView = root.findViewById(CPResourceUtil.getViewId("overView"));
        purchaseButton = (Button) root.findViewById(CPResourceUtil.getViewId("purchaseBtn"));
        purchaseButton.setOnClickListener(new PurchaseClickListener(this));
    }

    /**
     * Returns early when the views are not built, the host is gone, or no stock is known. A null
     * or empty list asks the activity to load again and shows a spinner, and the reply comes back
     * through onAmountLoaded. Otherwise the first entry whose exchangeType equals the stock's sets
     * the summary; if none match, the summary stays as it was.
     */
    private void updateAmount(List<GetNewStockAmountResult.PurchaseAmountData> amounts) {
        if (loadingView == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (stockData == null || numberCell == null) {
            return;
        }
        if (amounts == null || amounts.size() == 0) {
            activity.loadStockData();
            loadingView.showProgressOnly();
        } else {
            loadingView.hide();
            for (GetNewStockAmountResult.PurchaseAmountData amountData : amounts) {
                if (TextUtils.equals(amountData.exchangeType, stockData.exchangeType)) {
                    String emptyHolder = getResources().getString(CPResourceUtil.getStringId("BlankFill"));
                    // With a matching entry, the placeholder appears only when the stock's
                    // exchangeType is null or empty.
                    String amount = TextUtils.isEmpty(stockData.exchangeType) ? emptyHolder :
                            activity.getString(
                                    CPResourceUtil.getStringId("purchase_number_appliable"),
                                    amountData.enableAmount);
                    numberCell.setSummary(amount);
                    break;
                }
            }
        }
    }

    private void initTitleBar(View root) {
        AlphaImageView backImage = (AlphaImageView) root.findViewById(CPResourceUtil.getViewId("backImage"));
        TextView titleText = (TextView) root.findViewById(CPResourceUtil.getViewId("titleText"));
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(CPResourceUtil.getStringId("purchase_apply"));
        backImage.setOnClickListener(new PurchaseBackClickListener(this));
    }

    /**
     * Holds what the request needs. quantity is captured on tap, while the account, broker, token,
     * code and password fields are not assigned inside this class; submitPurchase sends whatever
     * values they hold.
     */
    class PurchaseSubmitter {
        String accountId;
        String brokerId;
        private String quantity;
        String accountType;
        String accountNo;
        String ptoken;
        String verifyCode;
        String password;
        /**
         * RetryCallback pairs this retry task with a failure handler. It is handed to the error
         * processor when the server rejects a purchase.
         */
        private Runnable timeoutTask = new TimeoutTask(this);
        private RetryCallback errorHandler = new RetryCallback(timeoutTask,
                new PurchaseFailedHandler());

        private PurchaseSubmitter() {
        }

        /**
         * Unlocks the form first, whatever the outcome. A transport error only toasts, and a
         * server error toasts and passes errorNo and errorMsg to the activity's error processor. A
         * null result without a transport error shows nothing.
         */
        private void handlePurchaseResponse(ContentRequest<?> response) {
            resetLoadingState();
            DoNewStockResult result = (DoNewStockResult) response.getData();
            if (response.hasError()) {
                ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
            } else if (result != null && result.errorNo.intValue() == 0) {
                ToastUtil.showToast("申购成功");
            } else if (result != null && result.errorNo.intValue() != 0) {
                ToastUtil.showToast("申购失败");
                activity.getErrorProcessor().handleError(result.errorNo.intValue(), result.errorMsg,
                        errorHandler);
            }
        }

        private void beginOrder() {
            OrderActionManager.getInstance().removeAction(OrderAction.Action.Purchase);
        }

        /**
         * Starts the PreValidation step of the "newbuy" order under the current order id. Later
         * steps are driven by OrderActionManager.
         */
        private void runOrderAction() {
            // Takes a fresh id from the manager for each tap, so each tap queues a separate
            // action.
            PurchaseOrderAction task = new PurchaseOrderAction(this,
                    OrderActionManager.getInstance().nextId(),
                    activity, "newbuy", Progress.Step.PreValidation, OrderAction.Action.Purchase);
            OrderActionManager.getInstance().addAction(task);
        }

        /**
         * Sends the order at the stock's lastPrice with the quantity captured at tap time. Without
         * network it only toasts. The confirm dialog is dismissed in both cases.
         */
        final void submitPurchase() {
            if (NetUtil.isNetworkOk()) {
                addTask(DoNewStockRequest.createDoNewStock(activity, accountType, brokerId,
                        stockData.stockCode, quantity, String.valueOf(stockData.lastPrice),
                        password, verifyCode, ptoken, stockData.exchangeType, accountNo, accountId));
                setSubmittingState();
            } else {
                ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
            }
            dismissConfirmDialog();
        }

        /**
         * Does nothing without stock data. The quantity is read here, before validation starts, so
         * the confirm dialog and the request both use this value even if the field changes later.
         */
        final void onPurchaseClick() {
            if (stockData != null) {
                if (NetUtil.isNetworkOk()) {
                    quantity = numberCell.getText();
                    runOrderAction();
                } else {
                    ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
                }
            }
        }

        /**
         * Starts the progress bar, marks the overlay clickable and disables the button until
         * resetLoadingState runs.
         */
        private void setSubmittingState() {
            progressBar.start();
            overView.setClickable(true);
            purchaseButton.setEnabled(false);
        }

        /**
         * Touches the views only while the fragment is added and visible.
         */
        private void resetLoadingState() {
            if (PurchaseApplyFragment.this.isAdded() && PurchaseApplyFragment.this.isVisible()) {
                if (progressBar.isRunning()) {
                    progressBar.stop();
                }
                overView.setClickable(false);
                purchaseButton.setEnabled(true);
            }
        }

        private void dismissConfirmDialog() {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
        }

        /**
         * Builds a new dialog on every call and replaces the old reference. It fills the dialog
         * from buildConfirmArgs and shows it through showSafely, and its OK button runs
         * ConfirmCallback.
         */
        protected void showConfirmDialog() {
            if (confirmDialog != null) {
                confirmDialog = null;
            }
            confirmDialog = TradeConfirmDialog.newInstance(
                    PurchaseApplyFragment.this.getActivity());
            confirmDialog.setArguments(
                    buildConfirmArgs());
            confirmDialog.setOkButton("", new ConfirmCallback(this));
            confirmDialog.showSafely();
        }

        /**
         * Four title and data pairs: stock name, code, last price and the captured quantity.
         * Without stock data the bundle is empty.
         */
        protected Bundle buildConfirmArgs() {
            Bundle args = new Bundle();
            if (stockData != null) {
                args.putInt("layout", CPResourceUtil.getLayoutId("dialog_trade_confirm"));
                args.putString("title", getString(CPResourceUtil.getStringId(
                        "purchase_verify")));
                args.putString("data1", stockData.stockName);
                args.putString("data2", stockData.stockCode);
                args.putString("data3", String.valueOf(stockData.lastPrice));
                args.putString("data4", quantity);
                args.putString("title1", getString(CPResourceUtil.getStringId(
                        "purchase_stock")));
                args.putString("title2", getString(CPResourceUtil.getStringId(
                        "purchase_code")));
                args.putString("title3", getString(CPResourceUtil.getStringId(
                        "purchase_price")));
                args.putString("title4", getString(CPResourceUtil.getStringId(
                        "purchase_number")));
            }
            return args;
        }
    }

    /**
     * Null when there are no arguments or no stock under the key.
     */
    private GetNewStockBuyResult.PurchaseStockData getStockDataFromArgs() {
        Bundle bundle = getArguments();
        if (bundle == null || bundle.getParcelable("stock") == null) {
            return null;
        }
        return (GetNewStockBuyResult.PurchaseStockData) bundle.getParcelable("stock");
    }

    private void onPrepare() {

    }

    /**
     * Only in night mode is the button drawn at 0.6 opacity.
     */
    private void dimPurchaseButton() {
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(purchaseButton, 0.6F);
        }
    }

    /**
     * An empty name falls back to the BlankFill placeholder. The amount comes from the activity's
     * current data, and updateAmount may ask for a reload if that data is empty.
     */
    private void fillStockInfo() {
        if (stockData != null) {
            String emptyHolder = getResources().getString(CPResourceUtil.getStringId("BlankFill"));
            String name = TextUtils.isEmpty(stockData.stockName) ? emptyHolder : stockData.stockName;
            nameCell.setSummary(name);
            String price = TextUtils.isEmpty(String.valueOf(stockData.lastPrice)) ? emptyHolder :
                    String.valueOf(stockData.lastPrice);
            priceCell.setSummary(price);
            updateAmount(activity.getAmountData());
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        View root = inflater.inflate(
                CPResourceUtil.getLayoutId("fragment_trade_purchase_apply"), container, false);
        initData(root);
        onPrepare();
        initViews(root);
        dimPurchaseButton();
        fillStockInfo();
        return root;
    }

    @Override
    public void onLoadFailed() {
        if (loadingView != null) {
            loadingView.showEmptyMessage(null);
        }
    }

    /**
     * Only command 2010201, the reply to the DoNewStock request, is handled. Anything arriving
     * before the submitter exists is ignored.
     */
    @Override
    public void onResponse(ResponseMessage<?> task) {
        if (task != null && submitter != null) {
            switch (task.getRequest().getCmd()) {
                case 2010201:
                    ContentRequest<?> response = (ContentRequest<?>)task;
                    submitter.handlePurchaseResponse(response);
                    break;
            }
        }
    }

    @Override
    public void onAmountLoaded(List<GetNewStockAmountResult.PurchaseAmountData> data) {
        updateAmount(data);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PurchaseActivity) activity;
    }

    /**
     * Hides the keyboard that initViews opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        AccountCacher.hideKeyboard(activity);
    }
}
