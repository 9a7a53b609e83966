/*
 * Base screen for moving money between a bank and a broker account. It inflates one shared form
 * with a bank row, an amount field and a password field. It keeps the transfer button enabled only
 * while that form is complete, and it routes taps on the form's rows and buttons. A transfer tap
 * registers a TransferOrderAction with OrderActionManager. showConfirmDialog builds a
 * TradeConfirmDialog from initArguments plus dataParam. The static submitTransfer queues the
 * request built by LoginHelper and shows a loading dialog. onResponse handles command 2009402, and
 * on errorNo 0 it clears the form and calls onTransferSuccess. The bank comes from setBankResult
 * (its first entry) or from SelectBankActivity through onActivityResult, and each change reruns
 * updateBankInfo.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_common.widget.LoadingDialog;
import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.baidu.fb.trade_common.widget.TradeCellPassword;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.helper.DecimalInputFilter;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;
import com.baidu.fb.tradesdk.trade.transfer.data.BankItem;
import com.baidu.fb.tradesdk.trade.transfer.data.BankResult;
import com.baidu.fb.tradesdk.trade.transfer.data.CommonResult;

/**
 * @description <p>
 * 转账的公共操作的class
 */
public abstract class BaseTransferFragment extends BaseFragment implements View.OnClickListener {

    // cell
    protected TradeCell nameCell;

    /**
     * Amount field. onViewCreated gives it a DecimalInputFilter and the shared text watcher, so
     * each edit rechecks the button.
     */
    protected TradeCellEdit moneyCell;

    /**
     * Password field. updateBankInfo hides it on Transfer2Stock screens whose bank needs no
     * password, and updateButtonState then stops requiring it.
     */
    protected TradeCellPassword passwordCell;

    // bottom button
    protected Button remainMoneyButton;

    protected Button transferButton, historyRecordButton;

    /**
     * Currently chosen bank. It stays null until setBankResult or onActivityResult sets it. While
     * it is null the transfer button stays disabled and the balance button does nothing.
     */
    protected BankItem bankItem;

    /**
     * Full bank list. Only its length is read afterwards: it decides the name row's widget and
     * whether tapping that row opens the picker.
     */
    private BankResult bankResult;

    /**
     * Replaced by a fresh dialog on every showConfirmDialog, and dismissed by submitTransfer once
     * the request is queued.
     */
    TradeConfirmDialog confirmDialog;

    /**
     * Created lazily by submitTransfer and reused on later submits; onResponse hides it.
     */
    LoadingDialog loadingDialog;

    public BaseTransferFragment() {
        new RecordQueryRunnable(this);
    }

    // 提交转账请求
    static void submitTransfer(BaseTransferFragment fragment, String extraValue, String extraInfo) {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
        } else {
            fragment.addTask(LoginHelper.createTransferRequestSdk(fragment.getActivity(), fragment, fragment.bankItem,
                    fragment.brokerCode, fragment.fundAccount, fragment.moneyCell.getEditText().getText().toString(),
                    fragment.passwordCell.getText(), extraInfo, extraValue, fragment.bankSerial, fragment.bankAccount,
                    fragment.bankPassword));
            if (fragment.loadingDialog == null) {
                fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
            }
            fragment.loadingDialog.show();
            // The confirm dialog is dismissed only after the request is queued, so on the
            // no-network path it stays open for another try.
            if (fragment.confirmDialog != null) {
                fragment.confirmDialog.dismiss();
            }
        }
    }

    /**
     * Hook for subclasses to fill the confirm dialog's Bundle, which TradeConfirmDialog reads
     * under "layout", "title" and the "titleN"/"dataN" keys.
     */
    protected void initArguments(Bundle args){};

    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        // Building the view drops any Transfer action still held by OrderActionManager, so each
        // new form starts without a pending order flow.
        OrderActionManager.getInstance().removeAction(OrderAction.Action.Transfer);
        return inflater.inflate(CPResourceUtil.getLayoutId("fragment_trade_bank_transfer"), null);
    }

    @Override
    public void onResponse(ResponseMessage<?> response) {
        super.onResponse(response);

        if (response == null) {
            return;
        }
        switch (response.getRequestMessage().getCmd()) {
            case 2009402:
                // A timeout still falls through this case: the loading dialog is hidden and the
                // payload, if any, is still read below.
                if (response.hasError() && response.getErrorCode() == -18) {
                    // 请求超时
                    ToastUtil.showToast(getActivity(), getString(CPResourceUtil.getStringId("trade_time_out")));
                }

                if (loadingDialog != null) {
                    loadingDialog.hide();
                }
                // The cast expects every 2009402 response to be a ContentRequest carrying a
                // CommonResult. A null payload ends the case with no message.
                ContentRequest request = (ContentRequest) response;

                CommonResult result = (CommonResult) request.getData();
                if (result != null) {
                    // A nonzero errorNo shows the server's message and leaves the amount and
                    // password in place so the user can correct them.
                    if (result.errorNo != 0) {
                        Toast.makeText(getActivity(), result.errorMsg, Toast.LENGTH_LONG).show();
                    } else {
                        // 转账后，清空数据
                        moneyCell.setText("");
                        passwordCell.setText("");
                        // Clearing the inner EditTexts also fires the shared text watcher, so the
                        // empty amount disables the transfer button again.
                        passwordCell.getEditText().setText("");
                        moneyCell.getEditText().setText("");
                        Toast.makeText(getActivity(), getString(CPResourceUtil.getStringId("transfer_commit_success_info")),
                                Toast.LENGTH_LONG).show();
                        onTransferSuccess();
                    }
                }

                break;
        }
    }

    /**
     * Empty hook, called after the fields are cleared and the success toast is shown.
     */
    protected void onTransferSuccess(){};

    /**
     * Takes index 0 as the default bank, so bankResult.data.data is expected to hold at least one
     * entry.
     */
    public final void setBankResult(BankResult bankResult) {
        this.bankResult = bankResult;
        this.bankItem = bankResult.data.data[0];
        // updateBankInfo does nothing until onViewCreated has set nameCell, and onViewCreated
        // calls it again itself. The bank therefore shows whether this runs before or after the
        // view exists.
        updateBankInfo();
    }

    /**
     * bankSerial, brokerCode, fundAccount, bankAccount and bankPassword feed submitTransfer. No
     * field in this group is assigned anywhere in this class.
     */
    String accountCode, tradeUnit;

    String bankSerial, brokerCode;

    String fundAccount, bankAccount;

    String bankPassword;

    /**
     * Text for the confirm dialog's first row, stored under "data1". The dialog hides that row
     * when this text is empty.
     */
    private String dataParam;

    public final void setDataParam(String dataParam) {
        this.dataParam = dataParam;
    }

    public final String getDataParam() {
        return dataParam;
    }

    public void onDataChanged() {
    }

    /**
     * Refreshes the bank row from bankItem. The amount cell's divider is toggled together with the
     * password row's visibility.
     */
    private void updateBankInfo() {
        if (nameCell != null) {
            if (bankItem != null) {
                nameCell.setSummary(bankItem.getBankName());
                if (!bankItem.isNeedPswdWhenBankToBroker() && (this instanceof Transfer2Stock)) {
                    passwordCell.setVisibility(View.GONE);
                    moneyCell.setShowDivider(false);
                } else {
                    passwordCell.setVisibility(View.VISIBLE);
                    moneyCell.setShowDivider(true);
                }
            }
            if (bankResult != null && bankResult.data != null && bankResult.data.data != null
                    && bankResult.data.data.length == 1) {
                // With exactly one bank the row's widget layout is set to 0. This matches onClick,
                // which opens the picker only when there are more banks.
                nameCell.setWidgetLayout(0);
            }
        }

    }

    /**
     * 按钮显示状态的改变
     */
    protected final void updateButtonState() {
        // The button is enabled only when a bank is chosen and both the amount and password are
        // non-empty. The password counts only while its row shows.
        if (bankItem == null || ( TextUtils.isEmpty(moneyCell.getEditText().getText())) || passwordCell.getVisibility() == View.VISIBLE && TextUtils.isEmpty(passwordCell.getEditText().getText())) {
            // For example: a bank is chosen, the amount is "100" and the password row is hidden,
            // so the button is enabled; show the row with an empty password and it is disabled.
            transferButton.setEnabled(false);
        } else {
            transferButton.setEnabled(true);
        }
    }

    protected final void showConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog = null;
        }

        confirmDialog = TradeConfirmDialog.newInstance(getActivity());

        Bundle args = new Bundle();
        // The subclass fills the Bundle first, so the dataParam written next overrides any "data1"
        // it put there.
        initArguments(args);

        args.putString("data1", dataParam);
        confirmDialog.setArguments(args);
        // 转账外面加个确认框

        int okRes;
        // Transfer2Stock screens label the OK button "ok_transfer_in"; every other subclass uses
        // "ok_transfer_out".
        if (this instanceof Transfer2Stock) {
            okRes = CPResourceUtil.getStringId("ok_transfer_in");
        } else {
            okRes = CPResourceUtil.getStringId("ok_transfer_out");
        }
        confirmDialog.setOkButton(getString(okRes), new TransferConfirmListener(this));
        confirmDialog.showSafely();
    }

    /**
     * 填充转账记录页面的参数
     */
    protected void putRecordArgs(Bundle bundle) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the bank picker started with request code 10001 in onClick. Only RESULT_OK
        // replaces bankItem from the "data" extra; a cancel keeps the old bank.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            bankItem = data.getParcelableExtra("data");
            updateBankInfo();
            updateButtonState();
        }
    }

    @Override
    public void onClick(View v) {
        // The tap event's name depends on the subclass type. With network, a TransferOrderAction
        // starting at PreValidation is registered under a fresh id from the manager.
        if (v.getId() == CPResourceUtil.getIdId("transferBtn")) {
            if (this instanceof Transfer2Bank) {
                LogUtil.recordUserTapEvent(getActivity(), "A_trade_stock2bank_btn_click", "A_trade_stock2bank_btn_click");
            } else {
                LogUtil.recordUserTapEvent(getActivity(), "A_trade_bank2stock_btn_click", "A_trade_bank2stock_btn_click");
            }
            //验证网络
            if (NetUtil.isNetOk()) {
                TransferOrderAction orderAction = new TransferOrderAction(BaseTransferFragment.this, OrderActionManager.getInstance().nextId(), (AbstractTradeActivity)getActivity(), "transfer", Progress.Step.PreValidation, OrderAction.Action.Transfer);
                OrderActionManager.getInstance().addAction(orderAction);
            } else {
                ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
            }
        } else if (v.getId() == CPResourceUtil.getIdId("historyRecordBtn")) {
            // The subclass fills the record arguments, which travel as a nested Bundle under
            // "action_query_record".
            Intent intent = new Intent(getActivity(), TransferRecordActivity.class);
            Bundle bundle = new Bundle();
            putRecordArgs(bundle);
            intent.putExtra("action_query_record", bundle);
            startActivity(intent);
            LogUtil.recordUserTapEvent(getActivity(), "A_trade_bankseq_btn_click", "A_trade_bankseq_btn_click");
        } else if (v.getId() == CPResourceUtil.getIdId("nameCell")) {
            // The bank picker opens only when there is more than one bank. Taps are ignored until
            // setBankResult has been called.
            if (bankResult != null && bankResult.data.data.length > 1)
                startActivityForResult(new Intent(getActivity(), SelectBankActivity.class), 10001);
        } else if (v.getId() == CPResourceUtil.getIdId("remainMoney")) {
            // 查询银行余额的按钮
            if (bankItem != null) {
                Intent intent = new Intent(getActivity(), QueryBankMoneyActivity.class);
                // Passes the chosen bank as the "data" extra, which QueryBankMoneyActivity reads
                // in onCreate.
                intent.putExtra("data", bankItem);
                startActivity(intent);
                LogUtil.recordUserTapEvent(getActivity(), "A_trade_bankbalance_btn_click", "A_trade_bankbalance_btn_click");
            }
        }
    }

    /**
     * Shared by the amount and password fields; only afterTextChanged acts.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameCell = (TradeCell) view.findViewById(CPResourceUtil.getIdId("nameCell"));
        moneyCell = (TradeCellEdit) view.findViewById(CPResourceUtil.getIdId("moneyCell"));
        passwordCell = (TradeCellPassword) view.findViewById(CPResourceUtil.getIdId("passwordCell"));

        remainMoneyButton = (Button) view.findViewById(CPResourceUtil.getIdId("remainMoney"));
        transferButton = (Button) view.findViewById(CPResourceUtil.getIdId("transferBtn"));
        historyRecordButton = (Button) view.findViewById(CPResourceUtil.getIdId("historyRecordBtn"));
        transferButton.setOnClickListener(this);
        historyRecordButton.setOnClickListener(this);
        nameCell.setOnClickListener(this);
        remainMoneyButton.setOnClickListener(this);
        // setFilters replaces the whole filter array, so any filters declared in the layout are
        // dropped in favour of the DecimalInputFilter alone.
        moneyCell.getEditText().setFilters(new InputFilter[]{new DecimalInputFilter()});

        moneyCell.getEditText().addTextChangedListener(textWatcher);
        passwordCell.getEditText().addTextChangedListener(textWatcher);
        AccountCacher.disableTextSelectionMenu(passwordCell.getEditText());

        // Runs once here because a bank set earlier could not be shown before these cells were
        // found.
        updateBankInfo();
        updateButtonState();
    }
}
