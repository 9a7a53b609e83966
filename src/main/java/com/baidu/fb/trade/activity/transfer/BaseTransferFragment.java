/*
 * Shared screen logic for moving money between a bank and a broker account, used by subclasses
 * such as Transfer2Bank. The bank list comes in through setBankResult. The user then picks a bank,
 * types an amount and a password, and taps the transfer button, which queues an order action.
 * submitTransfer sends the request, and handleResult clears the form and calls onTransferSucceeded
 * when the reply carries no error. Subclasses supply the confirm dialog rows and the record-screen
 * arguments through fillDialogArguments and fillRecordArguments, and updateButtonState keeps the
 * transfer button enabled only while the form is complete.
 */
package com.baidu.fb.trade.activity.transfer;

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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.helper.CommentAdminTask;
import com.baidu.fb.trade.helper.DecimalInputFilter;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.order.Progress;
import com.baidu.fb.trade.transfer.data.BankItem;
import com.baidu.fb.trade.transfer.data.BankResult;
import com.baidu.fb.trade.transfer.data.CommonResult;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.baidu.fb.trade_common.widget.TradeCellPassword;
import com.baidu.fb.trade_common.widget.LoadingDialog;
import com.baidu.fb.trade_common.widget.TradeCell;

/**
 *
 * 显示和处理转账页面的基类，另外封装一些通用的方法功能
 *
 */
public abstract class BaseTransferFragment extends BaseFragment implements OnClickListener {

    protected TradeCell nameCell;
    protected TradeCellEdit moneyCell;
    protected TradeCellPassword passwordCell;
    protected Button remainMoneyButton;
    protected Button transferButton;
    protected Button historyRecordButton;
    /**
     * Bank the transfer goes to or from. setBankResult sets it to the first bank in the list, and
     * the pick returned by SelectBankActivity replaces it.
     */
    protected BankItem selectedBank;

    /**
     * One watcher serves both the amount field and the password field, so an edit to either one
     * re-evaluates the transfer button.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();
        }
    };
    /**
     * Full bank list. Its length decides whether the name cell opens the bank picker (more than
     * one bank) or clears its widget layout (exactly one).
     */
    private BankResult bankResult;
    /**
     * Rebuilt on every showConfirmDialog call, and dismissed by submitTransfer once the request
     * has been added.
     */
    TradeConfirmDialog confirmDialog;
    /**
     * Created on the first submit and reused after that; handleResult hides it when the transfer
     * reply arrives.
     */
    LoadingDialog progressDialog;

    /**
     * Goes into the confirm dialog as "data1". It is only stored here and is set from outside
     * through setAmountText.
     */
    private String amountText;

    String orderNo;
    String orderMessage;
    String transferExtra;
    String brokerId;
    String accountType;

    public BaseTransferFragment() {
        new TransferFragmentRunnable(this);
    }

    /**
     * Static, taking the fragment as an argument. It reads the amount and the password straight
     * from the cells at call time, so it must run after onViewCreated. With no network it only
     * shows a toast: nothing is queued, no loading dialog opens and the confirm dialog stays up.
     */
    static void submitTransfer(BaseTransferFragment fragment, String token, String serialNo) {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
        } else {
            fragment.addTask(LoginHelper.createTransferRequest(fragment.getActivity(), fragment,
                    fragment.selectedBank, fragment.brokerId, fragment.accountType,
                    fragment.moneyCell.getEditText().getText().toString(), fragment.passwordCell.getText(),
                    serialNo, token, fragment.transferExtra));
            if (fragment.progressDialog == null) {
                fragment.progressDialog = new LoadingDialog(fragment.getActivity());
            }
            fragment.progressDialog.show();
            if (fragment.confirmDialog != null) {
                fragment.confirmDialog.dismiss();
            }
        }
    }

    /**
     * Brings the name cell and the password visibility in line with selectedBank. It does nothing
     * before the views exist, which is why onViewCreated calls it again.
     */
    private void refreshBankInfo() {
        if (nameCell != null) {
            if (selectedBank != null) {
                nameCell.setSummary(selectedBank.getBankName());
                // The password field is hidden only for Transfer2Stock, and only when the bank
                // needs no password for bank-to-broker moves; the money cell divider is toggled
                // with it. While the field is hidden, updateButtonState no longer requires a
                // password.
                if (!selectedBank.isNeedPswdWhenBankToBroker() && this instanceof Transfer2Stock) {
                    passwordCell.setVisibility(View.GONE);
                    moneyCell.setShowDivider(false);
                } else {
                    passwordCell.setVisibility(View.VISIBLE);
                    moneyCell.setShowDivider(true);
                }
            }
            // With exactly one bank there is nothing to choose, which matches onClick opening the
            // picker only when there is more than one.
            if (bankResult != null && bankResult.data != null && bankResult.data.data != null
                    && bankResult.data.data.length == 1) {
                nameCell.setWidgetLayout(0);
            }
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public final View createView(LayoutInflater inflater) {
        // Asks the shared OrderManager to remove its Transfer action each time the view is built;
        // each tap on the transfer button adds a new one.
        OrderManager.getInstance().removeAction(OrderAction.Action.Transfer);
        return inflater.inflate(R.layout.fragment_trade_bank_transfer, null);
    }

    protected void fillDialogArguments(Bundle arguments) {
    }

    @Override
    public void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);
        if (response == null) {
            return;
        }
        // Only the transfer reply is handled here. Subclasses such as Transfer2Bank call super
        // first and then handle their own command ids.
        switch (response.getRequest().getCmdId()) {
            case 2009402: {
                if (response.isSuccess() && response.getErrorCode() == -18) {
                    ToastUtil.showToast(getActivity(), getString(R.string.trade_time_out));
                }
                // Both fields are cleared whatever the outcome, so after a failed transfer the
                // amount and password must be typed again.
                passwordCell.getEditText().setText("");
                moneyCell.getEditText().setText("");

                if (progressDialog != null) {
                    progressDialog.hide();
                }
                // An error number of zero counts as success: its message is shown and
                // onTransferSucceeded runs. Any other number shows the message and returns. A null
                // payload leaves just the cleared form and the hidden dialog.
                CommonResult tokenInfo = (CommonResult) ((ContentRequest) response).getData();
                if (tokenInfo != null) {
                    if (tokenInfo.errorNo != 0) {
                        Toast.makeText(getActivity(), tokenInfo.errorMsg, Toast.LENGTH_LONG)
                                .show();
                        return;
                    } else {
                        moneyCell.setText("");
                        passwordCell.setText("");
                        Toast.makeText(getActivity(), tokenInfo.errorMsg,
                                Toast.LENGTH_LONG).show();
                        this.onTransferSucceeded();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Precondition: bankResult.data.data must hold at least one entry, because the first one is
     * taken as the default bank without a check. It may be called before or after the views are
     * created, since refreshBankInfo skips its work until nameCell exists.
     */
    public final void setBankResult(BankResult bankResult) {
        this.bankResult = bankResult;
        selectedBank = bankResult.data.data[0];
        refreshBankInfo();
    }

    public final void setAmountText(String text) {
        amountText = text;
    }

    protected void fillRecordArguments(Bundle arguments) {
    }

    @Override
    public void initViews() {
    }

    public final String getAmountText() {
        return amountText;
    }

    /**
     * Example: a chosen bank, amount "100" and a hidden password give an enabled button; the same
     * inputs with the password visible but empty give a disabled one. It reads the cells, so it is
     * only valid after onViewCreated.
     */
    protected final void updateButtonState() {
        if (selectedBank != null && !TextUtils.isEmpty(moneyCell.getEditText().getText())
                && (passwordCell.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(passwordCell.getEditText().getText()))) {
            transferButton.setEnabled(true);
        } else {
            transferButton.setEnabled(false);
        }
    }

    protected void onTransferSucceeded() {
    }

    /**
     * The subclass fills the arguments first, and "data1" is then set to amountText, so it always
     * overrides any "data1" a subclass puts in. The confirm button reads ok_transfer_in for
     * Transfer2Stock and ok_transfer_out for everything else.
     */
    protected final void showConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog = null;
        }
        confirmDialog = TradeConfirmDialog.newInstance(getActivity());
        Bundle arguments = new Bundle();
        fillDialogArguments(arguments);
        arguments.putString("data1", amountText);
        confirmDialog.setArguments(arguments);
        int resTitle = R.string.ok_transfer_out;
        if (this instanceof Transfer2Stock) {
            resTitle = R.string.ok_transfer_in;
        }
        confirmDialog.setConfirmButton(getString(resTitle), new TransferFragmentDialogListener(this));
        confirmDialog.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when the name cell starts SelectBankActivity. The chosen
        // BankItem arrives in the "data" extra, and the cells and the button are then re-synced
        // for it.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            selectedBank = data.getParcelableExtra("data");
            refreshBankInfo();
            updateButtonState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nameCell: {
                // The bank list opens only when more than one bank exists; taps are ignored until a
                // bank result has been set.
                if (bankResult != null && bankResult.data.data.length > 1) {
                    Intent i = new Intent(getActivity(), SelectBankActivity.class);
                    startActivityForResult(i, 10001);
                }
                break;
            }
            // The tap is logged under an event name for its direction before the network is
            // checked.
            case R.id.transferBtn: {
                if (this instanceof Transfer2Bank) {
                    LogUtil.recordUserTapEvent(getActivity(),
                            "A_trade_stock2bank_btn_click", "A_trade_stock2bank_btn_click");
                } else {
                    LogUtil.recordUserTapEvent(getActivity(),
                            "A_trade_bank2stock_btn_click", "A_trade_bank2stock_btn_click");
                }
                // With a network, the tap only registers a new Transfer order action starting at
                // the pre-validation step; no request is sent from here.
                if (NetUtil.isNetOk()) {
                    TransferFragmentOrderAction action = new TransferFragmentOrderAction(
                            BaseTransferFragment.this, OrderManager.getInstance().nextId(),
                            (AbstractTradeActivity) getActivity(),
                            "transfer", Progress.Step.PreValidation, OrderAction.Action.Transfer);
                    OrderManager.getInstance().addAction(action);
                } else {
                    ToastUtil.showToast(R.string.msg_network_error);
                    return;
                }
                break;
            }
            // The subclass fills the arguments, which travel as one nested Bundle under the
            // "action_query_record" extra.
            case R.id.historyRecordBtn: {
                Intent i = new Intent(getActivity(), TransferRecordActivity.class);
                Bundle arguments = new Bundle();
                fillRecordArguments(arguments);
                i.putExtra("action_query_record", arguments);
                startActivity(i);
                LogUtil.recordUserTapEvent(getActivity(),
                        "A_trade_bankseq_btn_click", "A_trade_bankseq_btn_click");
                break;
            }
            case R.id.remainMoney: {
                // QueryBankMoneyActivity reads the bank from this same "data" extra. With no bank
                // selected, the tap does nothing.
                if (selectedBank != null) {
                    Intent i = new Intent(getActivity(), QueryBankMoneyActivity.class);
                    i.putExtra("data", selectedBank);
                    startActivity(i);
                    LogUtil.recordUserTapEvent(getActivity(),
                            "A_trade_bankbalance_btn_click", "A_trade_bankbalance_btn_click");
                }
                break;
            }
            default:
                break;
        }
    }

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
        nameCell = (TradeCell) view.findViewById(R.id.nameCell);
        moneyCell = (TradeCellEdit) view.findViewById(R.id.moneyCell);
        passwordCell = (TradeCellPassword) view.findViewById(R.id.passwordCell);
        remainMoneyButton = (Button) view.findViewById(R.id.remainMoney);
        transferButton = (Button) view.findViewById(R.id.transferBtn);
        historyRecordButton = (Button) view.findViewById(R.id.historyRecordBtn);

        transferButton.setOnClickListener(this);
        historyRecordButton.setOnClickListener(this);
        nameCell.setOnClickListener(this);
        remainMoneyButton.setOnClickListener(this);

        // The amount field accepts input only through DecimalInputFilter.
        moneyCell.getEditText().setFilters(new InputFilter[] {
                new DecimalInputFilter()
        });
        moneyCell.getEditText().addTextChangedListener(textWatcher);
        passwordCell.getEditText().addTextChangedListener(textWatcher);
        // The selection menu is turned off on the password field.
        CommentAdminTask.disableSelectionMenu(passwordCell.getEditText());
        // Runs after the cells are bound, so a bank set earlier through setBankResult is shown and
        // the button starts in the matching state.
        refreshBankInfo();
        updateButtonState();
    }
}
