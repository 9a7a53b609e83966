/*
 * Lists the banks linked to the trade account so one can be picked. onCreate binds the views and
 * calls fetchBanks. Called without arguments, fetchBanks posts a SelectBankCallback; called with
 * an account and a token, it sends a BankListRequest for that account's broker. On success
 * handleResult switches the ViewAnimator and fills the list. Server errors go to the error
 * processor, and every other outcome shows the retry view, whose tap runs fetchBanks again.
 */
package com.baidu.fb.trade.activity.transfer;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.adapter.BankListAdapter;
import com.baidu.fb.trade.error.RetryErrorCallback;
import com.baidu.fb.trade.login.data.BrokerInfo;
import com.baidu.fb.trade.transfer.data.BankResult;
import com.baidu.fb.trade.transfer.request.BankListRequest;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 *
 * 银证转账选择银行
 * 
 */
public class SelectBankActivity extends AbstractTradeActivity implements FbLoadingView.OnRetryListener {

    private ListView bankList;

    private BankListAdapter bankAdapter;

    private ViewAnimator viewAnimator;

    private com.baidu.fb.widget.FbLoadingView loadingView;

    private Runnable retryTask = new SelectBankRunnable(this);

    RetryErrorCallback errorHandler = new RetryErrorCallback(retryTask, (byte) 0);

    /**
     * No request is sent when the account has no broker, so the screen stays in its loading state.
     */
    void requestBankList(TradeAccount account, String token) {
        BankListRequest request = new BankListRequest<BankResult>(getApplicationContext(), BankResult.class);
        BrokerInfo broker = account.getBroker();
        if (broker != null) {
            request.putQueryParams(broker.brokerId, broker.acountType, token);
            addTask(request);
        }
    }

    /**
     * Exactly two arguments, an account and then a token, send the request directly. Any other
     * count, including none as from onCreate and onRetry, posts a callback instead. The casts
     * throw if the two arguments are not of those types.
     */
    void fetchBanks(Object... args) {
        if (args != null && args.length == 2) {
            TradeAccount account = (TradeAccount) args[0];
            String token = (String) args[1];
            this.requestBankList(account, token);
        } else {
            postRequest(new SelectBankCallback(this));
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);

        // Only a successful reply carries a bank payload. A null response, a failed reply, or
        // missing data ends on the retry view.
        if (response != null && response.isSuccess()) {
            BankResult result = (BankResult) ((ContentRequest) response).getData();
            if (result != null) {
                // Server errors go to the error processor together with errorHandler, which wraps
                // a SelectBankRunnable as its retry task, and the method then returns without
                // showing the retry view.
                if (result.hasError()) {
                    getErrorProcessor().handleError(result.errorNo, result.errorMsg,
                            response.getRequest(), errorHandler);
                } else {
                    // The adapter is built only on the first success. A later successful reply
                    // switches the animator again but keeps the first list of banks.
                    viewAnimator.setDisplayedChild(1);
                    if (bankAdapter == null) {
                        bankAdapter = new BankListAdapter(this);
                        bankAdapter.setItems(result.data.data);
                        bankList.setAdapter(bankAdapter);
                    }
                }
                return;
            }
        }
        loadingView.showRetry();
    }

    @Override
    public final void onRetry() {
        // Called with no arguments, so a retry always takes the callback path.
        this.fetchBanks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            setContentView(R.layout.activity_select_bank);
            findViewById(R.id.backImage).setOnClickListener(
                    new SelectBankClickListener(this));
            ((TextView) findViewById(R.id.titleText)).setText(R.string.bank_stock_transfer);
            viewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator);
            loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(R.id.loading);
            bankList = (ListView) findViewById(R.id.listView);
            this.fetchBanks();
            bankList.setOnItemClickListener(new SelectBankItemClickListener(this));
            loadingView.setOnClickRetryListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page-begin event is logged on every resume.
        LogUtil.recordUserTapEvent(this, "Trade_StockBank_Page_Begin", true, null);
    }
}
