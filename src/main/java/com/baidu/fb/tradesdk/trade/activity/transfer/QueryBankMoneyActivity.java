/*
 * Shows the balance of one bank account, passed in as a BankItem under the "data" extra. When that
 * bank needs no password, the password group is hidden and the query starts at once from onCreate.
 * Otherwise the OK button stays disabled until a password is entered, and tapping it queries.
 * queryBalance registers a QueryBankMoneyCallback through registerAuthCallback instead of sending
 * a request itself. onResponse handles command 2009404, showing either the formatted balance or an
 * error toast with input re-enabled. The RetryCallback pairs a QueryMoneyRefresher with a
 * QueryFailedNotifier, both bound to this activity.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_common.widget.LoadingDialog;
import com.baidu.fb.trade_common.widget.TradeCellPassword;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.error.RetryCallback;
import com.baidu.fb.tradesdk.trade.transfer.data.BankBalanceResult;
import com.baidu.fb.tradesdk.trade.transfer.data.BankItem;

/**
 * @description <p>
 * 查询银行余额的Activity
 */
public class QueryBankMoneyActivity extends AbstractTradeActivity implements View.OnClickListener {

    private TextView balanceText;

    TradeCellPassword passwordCell;

    private Button okButton;
    
    private LoadingDialog loadingDialog;

    BankItem bankItem;

    private Runnable timeoutTask = new QueryMoneyRefresher(this);

    RetryCallback errorHandler = new RetryCallback(timeoutTask, new QueryFailedNotifier(this));


    /**
     * Toggles the button and the password field together. disableInput is its static wrapper.
     * onResponse re-enables input on every failure path but leaves it disabled after a successful
     * balance.
     */
    private void setInputEnabled(boolean isEnabled) {
        okButton.setEnabled(isEnabled);
        passwordCell.getEditText().setEnabled(isEnabled);
    }

    final void updateOkButton() {
        // Enabled only when a bank is present and the password is non-empty. A null bankItem keeps
        // the button off whatever is typed.
        if (bankItem == null || TextUtils.isEmpty(passwordCell.getText())) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    final void queryBalance() {
        // Sends nothing here; it only builds a callback bound to this activity and registers it
        // through registerAuthCallback.
        QueryBankMoneyCallback callback = new QueryBankMoneyCallback(this);
        registerAuthCallback(callback);
    }

    static void disableInput(QueryBankMoneyActivity activity) {
        activity.setInputEnabled(false);
    }

    protected final void showLoadingDialog() {
        // Created on first use and reused; onResponse hides it for 2009404.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.show();
    }
    
    @Override
    public final void onResponse(ResponseMessage<?> response) {
        super.onResponse(response);
    	if (response == null) {
            return;
        }
    	
    	// The dialog is hidden for every 2009404 response, success or failure, before the payload
    	// is examined.
    	if (response.getRequestMessage().getCmd() == 2009404) {
    		if (loadingDialog != null) {
                loadingDialog.hide();
            }
    	}

        switch (response.getRequestMessage().getCmd()) {
            case 2009404:
                if (!response.hasError()) {
                    ContentRequest request = (ContentRequest) response;
                    BankBalanceResult result = (BankBalanceResult) request.getData();

                    // On errorNo 0 with null data the balance text stays unchanged. Otherwise the
                    // fund value is turned into a string, formatted by formatFloatString and shown
                    // in the up color.
                    if (result != null && result.errorNo == 0) {
                        if (result.data != null) {
                            balanceText.setText(AdvertisementLoader.formatFloatString(result.data.fund + ""));
                            balanceText.setTextColor(AccountCacher.getUpColor(this));
                        }
                    } else {
                        // 开启交易图标
                        setInputEnabled(true);

                        // 提示错误信息
                        if (result == null || TextUtils.isEmpty(result.errorMsg)) {
                            Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, result.errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                	// On a transport error input comes back first; code -18 then gets the timeout
                	// toast and every other code gets the generic network message.
                	setInputEnabled(true);
                    if (response.getErrorCode() == -18) {
                        // 请求超时
                        ToastUtil.showToast(this, getString(CPResourceUtil.getStringId("trade_time_out")));
                    } else {
                        ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only okButton is registered with this listener, so the check is by view identity.
        if (v == okButton) {
            queryBalance();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When reflectFinish reports true, onCreate returns before any view is set up, so the view
        // fields stay null.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }
        setContentView(CPResourceUtil.getLayoutId("activity_trade_query_bank_money"));
        findViewById(CPResourceUtil.getIdId("backImage")).setOnClickListener(new CloseClickListener(this));
        ((TextView) findViewById(CPResourceUtil.getIdId("titleText"))).setText(CPResourceUtil.getStringId("bank_balance"));
        balanceText = (TextView) findViewById(CPResourceUtil.getIdId("remainMoney"));
        passwordCell = (TradeCellPassword) findViewById(CPResourceUtil.getIdId("passwordCell"));
        okButton = (Button) findViewById(CPResourceUtil.getIdId("ok"));

        okButton.setOnClickListener(this);
        AccountCacher.disableTextSelectionMenu(passwordCell.getEditText());
        passwordCell.getEditText().addTextChangedListener(new QueryMoneyTextWatcher(this));

        // 是否需要密码
        Intent intent = getIntent();

        bankItem = intent.getParcelableExtra("data");

        // A null bankItem takes the else branch, where updateOkButton keeps the button disabled.
        if (bankItem != null && !bankItem.isNeedPswdWhenQueryBankFund()) {
            findViewById(CPResourceUtil.getIdId("passwordGroup")).setVisibility(View.GONE);
            queryBalance();
        } else {
            updateOkButton();
        }

        secureWindowEnabled = true;
    }
}
