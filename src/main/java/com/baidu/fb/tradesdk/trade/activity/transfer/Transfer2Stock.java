/*
 * Fragment for moving money from the bank to the broker account. It fills the confirmation dialog
 * arguments with transfer-in texts, the selected bank name and the formatted amount. It tags
 * record queries with the bank-to-broker direction and puts transfer-in labels on its cells.
 * Unlike Transfer2Bank, it shows no balance summary and does nothing when data changes.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.os.Bundle;
import android.view.View;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade.helper.TradeConstant;

/**
 * 转账到证券
 */
public class Transfer2Stock extends BaseTransferFragment {

    /**
     * 构建转账参数
     */
    @Override
    protected final void initArguments(Bundle args) {
        super.initArguments(args);
        args.putInt("layout", CPResourceUtil.getLayoutId("dialog_transfer_2_stock"));
        args.putString("title", getString(CPResourceUtil.getStringId("trade_transfer_in_verify")));
        args.putString("data1", getDataParam());
        args.putString("data2", getString(CPResourceUtil.getStringId("trade_transfer2broker")));
        args.putString("data3", bankItem.getBankName());
        // The amount is formatted by AccountCacher.formatAmount from the amount cell's text before
        // it goes into data4.
        args.putString("data4", AccountCacher.formatAmount(moneyCell.getText()).toString());
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {
        super.onResponse(response);
    }

    @Override
    protected final void putRecordArgs(Bundle args) {
        super.putRecordArgs(args);
        args.putString("title", getString(CPResourceUtil.getStringId("transfer_in_record")));
        args.putInt("record_direction", TradeConstant.TransferDirection.BANK_TO_BROKER.getValue());
    }

    /**
     * A data change has no effect on this tab, whereas Transfer2Bank re-registers its account
     * callback.
     */
    @Override
    public final void onDataChanged() {
    }

    /**
     * 更新界面
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        nameCell.setTitle(CPResourceUtil.getStringId("trade_transfer_in_bank"));
        moneyCell.setTitle(CPResourceUtil.getStringId("trade_transfer_in_money"));
        // This tab asks for the bank password, where Transfer2Bank asks for the fund password.
        passwordCell.setTitle(CPResourceUtil.getStringId("trade_bank_password"));
        transferButton.setText(CPResourceUtil.getStringId("trade_transfer2broker"));
        historyRecordButton.setText(CPResourceUtil.getStringId("check_transfer2broker_record"));
        // The remaining-money button is shown on this tab and hidden on Transfer2Bank.
        remainMoneyButton.setVisibility(View.VISIBLE);
    }
}
