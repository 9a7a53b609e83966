/*
 * Fragment for moving money from the broker account to the bank. After a data change or a
 * successful transfer, it registers an account callback again. It shows the balance from the
 * balance response (command 2009405) in the amount cell's summary. It also fills the confirmation
 * dialog and record page arguments with transfer-out texts. Balance errors go through a
 * RetryCallback built from RefreshTask and TotalMoneySummaryCallback.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.os.Bundle;
import android.view.View;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.error.RetryCallback;
import com.baidu.fb.trade.helper.TradeConstant;
import com.baidu.fb.tradesdk.trade.transfer.data.AccountBalanceResult;

/**
 * 转账到银行
 */
public class Transfer2Bank extends BaseTransferFragment {

    /**
     * This is the task errorHandler reruns when it retries. It must be initialized before
     * errorHandler, because the next field initializer reads it; with the order swapped,
     * errorHandler would get null.
     */
    private Runnable retryTask = new RefreshTask(this);

    private RetryCallback errorHandler = new RetryCallback(retryTask, new TotalMoneySummaryCallback(this));

    /**
     * 更新银行信息
     */
    final void updateBankInfo() {
        // Registering a new Transfer2BankCallback starts the account flow again; the cast requires
        // the host activity to be an AbstractTradeActivity.
        final AbstractTradeActivity activity = (AbstractTradeActivity) getActivity();
        activity.registerCallback(new Transfer2BankCallback(this));
    }

    /**
     * 构建转账参数
     */
    @Override
    protected final void initArguments(Bundle args) {
        super.initArguments(args);
        // The confirmation dialog reads the layout, the title and data1 to data4; data3 is the
        // selected bank name and data4 is the typed amount after AccountCacher.formatAmount.
        args.putInt("layout", CPResourceUtil.getLayoutId("dialog_transfer_2_bank"));
        args.putString("title", getString(CPResourceUtil.getStringId("trade_transfer_out_verify")));
        args.putString("data1", getDataParam());
        args.putString("data2", getString(CPResourceUtil.getStringId("trade_transfer2bank")));
        args.putString("data3", bankItem.getBankName());
        args.putString("data4", AccountCacher.formatAmount(moneyCell.getText()).toString());
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {
        super.onResponse(response);
        if (response == null) {
            return;
        }
        switch (response.getRequestMessage().getCmd()) {
            case 2009405:
                ContentRequest<?> request = (ContentRequest<?>) response;
                AccountBalanceResult result = (AccountBalanceResult) request.getData();
                // The summary is first reset to an empty total, so a failed or erroneous reply
                // leaves no old balance on screen.
                moneyCell.setSummary(getString(CPResourceUtil.getStringId("transfer_out_total_money"), ""));
                // A transport error keeps the empty summary. A result with errorNo 0 shows
                // fetchBalance when data is present. A result flagged with an error goes to the
                // error processor with errorHandler, which can rerun retryTask.
                if (request.hasError()) {
                    // do nothing
                } else if (result != null && result.errorNo == 0) {
                    if (result.data != null) {
                        moneyCell.setSummary(
                                getString(CPResourceUtil.getStringId("transfer_out_total_money"), result.data.fetchBalance));
                    }
                } else if (result != null && result.hasError()) {
                    ((AbstractTradeActivity) getActivity()).getErrorProcessor().handleError(
                            result.errorNo, result.errorMsg, errorHandler);
                }
            default:
                break;
        }
    }

    @Override
    protected final void putRecordArgs(Bundle args) {
        super.putRecordArgs(args);
        args.putString("title", getString(CPResourceUtil.getStringId("transfer_out_record")));
        // Records opened from this tab carry the broker-to-bank direction.
        args.putInt("record_direction", TradeConstant.TransferDirection.BROKER_TO_BANK.getValue());
    }

    @Override
    public final void onDataChanged() {
        // Any data change registers the account callback again.
        updateBankInfo();
    }

    @Override
    protected final void onTransferSuccess() {
        super.onTransferSuccess();
        // After a successful transfer the account callback is registered again, so account data is
        // fetched anew.
        updateBankInfo();
    }

    /**
     * 更新界面
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        nameCell.setTitle(CPResourceUtil.getStringId("trade_transfer_out_bank"));
        moneyCell.setTitle(CPResourceUtil.getStringId("trade_transfer_out_money"));
        // The total starts empty and stays that way until a balance reply fills it in onResponse.
        moneyCell.setSummary(getString(CPResourceUtil.getStringId("transfer_out_total_money"), ""));
        passwordCell.setTitle(CPResourceUtil.getStringId("trade_fund_password"));
        // This tab hides the remaining-money button.
        remainMoneyButton.setVisibility(View.GONE);
        transferButton.setText(CPResourceUtil.getStringId("trade_transfer2bank"));
        historyRecordButton.setText(CPResourceUtil.getStringId("check_transfer_record"));
    }
}
