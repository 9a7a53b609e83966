/*
 * Fragment for moving money from a bank card into the securities account, built on
 * BaseTransferFragment. It overrides only what differs from the base. onViewCreated sets the texts
 * and visibility of the shared cells and buttons, fillDialogArguments adds the values for the
 * confirmation dialog, and fillRecordArguments adds the title and direction for the record screen.
 * handleResult and initViews add nothing.
 */
package com.baidu.fb.trade.activity.transfer;

import android.os.Bundle;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.trade.helper.TradeConstant;

/**
 * 银证转帐界面， 转入到证券帐户(银行卡 - > 证券账号)。
 *
 */
public class Transfer2Stock extends BaseTransferFragment {

    @Override
    protected final void fillDialogArguments(final Bundle outArg) {
        super.fillDialogArguments(outArg);
        // The confirmation dialog is filled from these keys: the layout to inflate, a title, and
        // data1 to data4. Here data1 to data4 are the text from getAmountText, the
        // transfer-to-broker label, the selected bank's name and the money cell's text formatted
        // by LoginHelper.formatPrice2. selectedBank must already be set, because getBankName is
        // called on it directly.
        outArg.putInt("layout", R.layout.dialog_transfer_2_stock);
        outArg.putString("title", this.getString(R.string.trade_transfer_in_verify));
        outArg.putString("data1", this.getAmountText());
        outArg.putString("data2", this.getString(R.string.trade_transfer2broker));
        outArg.putString("data3", this.selectedBank.getBankName());
        outArg.putString("data4", LoginHelper.formatPrice2(this.moneyCell.getText()).toString());
    }

    @Override
    public final void handleResult(final ResponseMessage<?> message) {
        super.handleResult(message);
    }

    @Override
    protected final void fillRecordArguments(final Bundle outArg) {
        super.fillRecordArguments(outArg);
        outArg.putString("title", this.getString(R.string.transfer_in_record));
        // record_direction tells the record screen which transfers to list; TransferRecordActivity
        // reads it back with TransferDirection.fromValue.
        outArg.putInt("record_direction", TradeConstant.TransferDirection.BANK_TO_BROKER.getValue());
    }

    @Override
    public final void initViews() {
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.nameCell.setTitle(R.string.bank_name);
        this.moneyCell.setTitle(R.string.trade_transfer_in_money);
        this.passwordCell.setTitle(R.string.trade_bank_password);
        this.transferButton.setText(R.string.trade_transfer2broker);
        this.historyRecordButton.setText(R.string.check_transfer2broker_record);
        this.remainMoneyButton.setVisibility(View.VISIBLE);
    }
}
