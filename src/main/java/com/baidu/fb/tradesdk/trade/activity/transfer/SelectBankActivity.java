/*
 * Lets the user pick a bank from a list fetched from the server. onCreate and onRetry both call
 * loadBankList, which only registers a SelectBankCallback. requestBankList is the static step that
 * builds a BankListRequest from the account's broker and queues it. onResponse shows the retry
 * view for transport errors or an empty payload. It passes server errors to the error processor
 * with a RetryCallback made of BankListLoader and SelectBankRetryListener. On success it switches
 * the ViewAnimator to the list. Item taps go to BankItemClickListener.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.adapter.BankAdapter;
import com.baidu.fb.tradesdk.trade.error.RetryCallback;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;
import com.baidu.fb.tradesdk.trade.transfer.data.BankResult;
import com.baidu.fb.tradesdk.trade.transfer.request.BankListRequest;

/**
 * @description <p>转账选择银行
 */
public class SelectBankActivity extends AbstractTradeActivity implements FbLoadingView.OnRetryListener {

    private ListView listView;

    private ViewAnimator viewAnimator;

    com.baidu.fb.widget.FbLoadingView loadingView;
    private Runnable timeoutTask = new BankListLoader(this);

    RetryCallback errorHandler = new RetryCallback(timeoutTask, new SelectBankRetryListener(this));

    private BankAdapter bankAdapter;

    /**
     * Sends the bank-list request through the callback.
     */
    final void loadBankList() {
        // 拿交易账户的信息
        SelectBankCallback callback = new SelectBankCallback(this);
        registerCallback(callback);
    }

    // 请求银行列表
    static void requestBankList(SelectBankActivity activity, TradeAccount account, String accountParam) {
        // Queues the request only when the account has broker info, sending the broker id, account
        // type, accountParam, account id and account number. With a null broker nothing is sent
        // and no retry view appears.
        BankListRequest request = new BankListRequest<>(activity.getApplicationContext(), BankResult.class);
        BrokerInfo info = account.getBroker();
        if (info != null) {
            request.queryBankList(info.brokerId, info.acountType, accountParam, account.getAccountId(), account.getAccountNo());
            activity.addTask(request);
        }
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {
        super.onResponse(response);
        // A null response or a transport error shows the retry view, whose tap leads back to
        // loadBankList through onRetry.
        if (response == null || response.hasError()) {
            loadingView.showRetry();
            return;
        }
        ContentRequest request = (ContentRequest) response;
        BankResult data = (BankResult) request.getData();
        if (data == null) {
            loadingView.showRetry();
        } else {
            if (data.hasError()) {
                // Server-side errors go to the error processor together with errorHandler, and the
                // displayed child is left as it was.
                getErrorProcessor().handleError(data.errorNo, data.errorMsg, response.getRequestMessage(), errorHandler);
                return;
            }

            // Switches the animator to its second child before the adapter is checked.
            viewAnimator.setDisplayedChild(1);
            // 现在获取数据成功
            if (bankAdapter == null) {
                bankAdapter = new BankAdapter(this);
                bankAdapter.setItems(data.data.data);

                listView.setAdapter(bankAdapter);
            }
        }
    }

    @Override
    public final void onRetry() {
        loadBankList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }

        setContentView(CPResourceUtil.getLayoutId("activity_select_bank"));
        findViewById(CPResourceUtil.getIdId("backImage")).setOnClickListener(new SelectBankCloseListener(this));
        ((TextView) findViewById(CPResourceUtil.getIdId("titleText"))).setText(CPResourceUtil.getStringId("bank_stock_transfer"));

        viewAnimator = (ViewAnimator) findViewById(CPResourceUtil.getIdId("viewAnimator"));
        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(CPResourceUtil.getIdId("loading"));
        listView = (ListView) findViewById(CPResourceUtil.getIdId("listView"));

        // 先获取数据
        loadBankList();

        listView.setOnItemClickListener(new BankItemClickListener(this));
        loadingView.setOnClickRetryListener(this);

        secureWindowEnabled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same event name is recorded on both sides of the page's visible time: false on
        // pause, true on resume.
        LogUtil.recordUserTapEvent(this, "Trade_StockBank_Page_Begin", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Trade_StockBank_Page_Begin", true, null);
    }
}
