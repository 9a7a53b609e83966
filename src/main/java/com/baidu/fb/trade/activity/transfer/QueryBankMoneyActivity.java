/*
 * Screen that shows the balance held at one bank. The bank arrives as a BankItem in the "data"
 * extra. If that bank needs a password, the user types one and taps OK; otherwise the query starts
 * straight from onCreate. queryBalance hands a QueryBankMoneyCallback to the trade request queue,
 * and handleResult hides the loading dialog and then writes the formatted balance or shows an
 * error.
 */
package com.baidu.fb.trade.activity.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.account.ui.AbstractTradeAccountActivity;
import com.baidu.fb.trade.error.RetryErrorCallback;
import com.baidu.fb.trade.helper.CommentAdminTask;
import com.baidu.fb.trade.transfer.data.Balance;
import com.baidu.fb.trade.transfer.data.BankBalanceResult;
import com.baidu.fb.trade.transfer.data.BankItem;
import com.baidu.fb.trade_common.widget.TradeCellPassword;
import com.baidu.fb.trade_common.widget.LoadingDialog;
import com.baidu.fb.util.UiUtil;

/**
 *
 * 查询银行的资金
 * 
 */
public class QueryBankMoneyActivity extends AbstractTradeAccountActivity implements
        View.OnClickListener {

    BankItem selectedBank;

    TradeCellPassword passwordCell;

    private TextView balanceText;

    private Button okButton;

    private LoadingDialog progressDialog;

    private Runnable retryTask = new QueryBankMoneyRunnable(this);

    RetryErrorCallback errorHandler = new RetryErrorCallback(retryTask, (byte) 0);

    /**
     * Turns the OK button and the password field on or off together. handleResult turns both back
     * on after any failure so the user can try again.
     */
    void setTokenReceiverActive(boolean enabled) {
        okButton.setEnabled(enabled);
        passwordCell.getEditText().setEnabled(enabled);
    }

    /**
     * Example: a bank plus the password "1234" enables OK, while an empty password or a null bank
     * disables it.
     */
    final void updateOkButton() {
        if (selectedBank != null && !TextUtils.isEmpty(passwordCell.getText())) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * The request goes through the trade queue with this callback, which sends it once the
     * account is authorised.
     */
    final void queryBalance() {
        tradeRequests.requestTrade(new QueryBankMoneyCallback(this));
    }

    /**
     * The loading dialog is hidden only for the balance command id, but the failure branch below
     * runs for any command id that reaches this method.
     */
    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);
        if (response == null) {
            return;
        }
        switch (response.getRequest().getCmdId()) {
            case 2009404: {
                if (progressDialog != null) {
                    progressDialog.hide();
                }
                break;
            }
        }
        // The balance payload is read only in the isSuccess() branch. The other branch treats -18
        // as a timeout and anything else as a network error.
        if (response.isSuccess()) {
            switch (response.getRequest().getCmdId()) {
                case 2009404: {
                    BankBalanceResult balanceInfo = (BankBalanceResult) ((ContentRequest) response)
                            .getData();
                    if (balanceInfo != null) {
                        // A non-zero error number turns input back on before the message is shown.
                        if (balanceInfo.errorNo != 0) {
                            setTokenReceiverActive(true);
                            // 后台发回的错误信息为空,于是自己编写一个
                            if (!TextUtils.isEmpty(balanceInfo.errorMsg)) {
                                Toast.makeText(this, balanceInfo.errorMsg,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The fund value is turned into a string, formatted by
                            // formatFloatString2 and drawn in the increase colour. A null data
                            // object leaves the previous text as it was.
                            if (null != balanceInfo.data) {
                                balanceText.setText(LoginHelper
                                        .formatFloatString2(String
                                                .valueOf(((Balance) balanceInfo.data).fund)));
                                balanceText.setTextColor(UiUtil.getIncreaseColor((Context) this));
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            setTokenReceiverActive(true);
            if (response.getErrorCode() == -18) {
                ToastUtil.showToast(this, getString(R.string.trade_time_out));
            } else {
                ToastUtil.showToast(R.string.msg_network_error);
            }
        }
    }

    /**
     * Creates the loading dialog once and reuses it; handleResult hides it when the balance reply
     * arrives.
     */
    protected final void refreshIfEnabled() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the OK button uses this listener; the back image has a listener of its own.
        if (v == okButton) {
            queryBalance();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true, nothing is set up and no views are bound.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            setContentView(R.layout.activity_trade_query_bank_money);

            findViewById(R.id.backImage).setOnClickListener(
                    new QueryBankMoneyClickListener(this));
            ((TextView) findViewById(R.id.titleText)).setText(R.string.bank_balance);
            balanceText = (TextView) findViewById(R.id.remainMoney);
            passwordCell = (TradeCellPassword) findViewById(R.id.passwordCell);
            okButton = (Button) findViewById(R.id.ok);
            okButton.setOnClickListener(this);

            CommentAdminTask.disableSelectionMenu(passwordCell.getEditText());

            passwordCell.getEditText().addTextChangedListener(
                    new QueryBankMoneyTextWatcher(this));
            selectedBank = getIntent().getParcelableExtra("data");
            // A missing bank takes the password path, where updateOkButton keeps OK disabled. A
            // bank that needs no password hides the password group and queries at once.
            if (selectedBank == null || selectedBank.isNeedPswdWhenQueryBankFund()) {
                updateOkButton();
            } else {
                findViewById(R.id.passwordGroup).setVisibility(View.GONE);
                this.queryBalance();
            }
        }
    }
}
