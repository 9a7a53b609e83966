/*
 * Broker-to-bank version of BaseTransferFragment. It asks the host AbstractTradeActivity for the
 * account balance when the views are initialised and again after each successful transfer, and
 * shows that figure in the amount cell's summary. It also supplies the confirm dialog layout and
 * rows, and tags record queries with the BROKER_TO_BANK direction.
 */
package com.baidu.fb.trade.activity.transfer;

import android.os.Bundle;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.error.RetryErrorCallback;
import com.baidu.fb.trade.helper.TradeConstant;
import com.baidu.fb.trade.transfer.data.AccountBalance;
import com.baidu.fb.trade.transfer.data.AccountBalanceResult;

public class Transfer2Bank extends BaseTransferFragment {

    private Runnable balanceRunnable = new Transfer2BankRunnable(this);

    /**
     * Gives server errors on the balance reply a retry task built around Transfer2BankRunnable.
     */
    private RetryErrorCallback balanceErrorHandler = new RetryErrorCallback(balanceRunnable, (byte) 0);

    /**
     * The request is posted through the activity with a Transfer2BankCallback, so the fragment
     * must be attached to an AbstractTradeActivity or the cast throws.
     */
    final void requestAccountBalance() {
        ((AbstractTradeActivity) getActivity()).postRequest(new Transfer2BankCallback(this));
    }

    @Override
    protected final void fillDialogArguments(Bundle arguments) {
        super.fillDialogArguments(arguments);
        arguments.putInt("layout", R.layout.dialog_transfer_2_bank);
        arguments.putString("title", getString(R.string.trade_transfer_out_verify));
        arguments.putString("data1", this.getAmountText());
        arguments.putString("data2", getString(R.string.trade_transfer2bank));
        arguments.putString("data3", selectedBank.getBankName());
        // The amount is the money cell text formatted by formatPrice2, as in Transfer2Stock.
        arguments.putString("data4", LoginHelper.formatPrice2(moneyCell.getText()).toString());
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // The base class handles the transfer reply first; this override adds the balance command.
        super.handleResult(response);
        if (response == null) {
            return;
        }
        switch (response.getRequest().getCmdId()) {
            case 2009405: {
                ContentRequest req = (ContentRequest) response;
                AccountBalanceResult balanceResult = (AccountBalanceResult) req
                        .getData();
                // The summary is reset to the label with an empty amount before any check, so a
                // failed or empty reply never leaves an older balance on screen.
                moneyCell.setSummary(getString(R.string.transfer_out_total_money, ""));
                if (req.isSuccess()) {
                    if (balanceResult == null
                            || balanceResult.errorNo != 0) {
                        // Only results flagged by hasError go to the error processor. A null
                        // result, or an error number without that flag, just leaves the empty
                        // summary.
                        if (balanceResult != null && balanceResult.hasError()) {
                            ((AbstractTradeActivity) getActivity()).getErrorProcessor()
                                    .handleError(balanceResult.errorNo, balanceResult.errorMsg,
                                            balanceErrorHandler);
                        } else {
                            break;
                        }
                    } else {
                        // The fetchBalance value from the payload fills in the summary template.
                        if (balanceResult.data != null) {
                            moneyCell.setSummary(getString(R.string.transfer_out_total_money,
                                    ((AccountBalance) balanceResult.data).fetchBalance));
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected final void fillRecordArguments(Bundle arguments) {
        super.fillRecordArguments(arguments);
        arguments.putString("title", getString(R.string.transfer_out_record));
        // The record screen gets this value under "record_direction", inside the nested Bundle
        // built by the base onClick.
        arguments.putInt("record_direction", TradeConstant.TransferDirection.BROKER_TO_BANK.getValue());
    }

    @Override
    public final void initViews() {
        requestAccountBalance();
    }

    @Override
    protected final void onTransferSucceeded() {
        super.onTransferSucceeded();
        // The balance is fetched again so the summary reflects the money just moved.
        requestAccountBalance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Titles are set after the base class has bound the cells, and the bank balance button is
        // hidden on this screen.
        super.onViewCreated(view, savedInstanceState);
        nameCell.setTitle(R.string.bank_name);
        moneyCell.setTitle(R.string.trade_transfer_out_money);
        moneyCell.setSummary(getString(R.string.transfer_out_total_money, ""));
        passwordCell.setTitle(R.string.trade_fund_password);
        remainMoneyButton.setVisibility(View.GONE);
        transferButton.setText(R.string.trade_transfer2bank);
        historyRecordButton.setText(R.string.check_transfer_record);
    }
}
