/*
 * Order action for a transfer. doAction copies the request number, secure key, bank password and
 * account details onto the fragment and opens its confirmation dialog. Both doAction and onFail
 * remove this action from OrderActionManager by its id.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;

final class TransferOrderAction extends OrderAction {
    private BaseTransferFragment fragment;

    TransferOrderAction(BaseTransferFragment fragment, int actionId, AbstractTradeActivity activity,
                               String token, Progress.Step progressStep, Action action) {
        super(actionId, activity, token, progressStep, action);
        this.fragment = fragment;
    }

    @Override
    public final void onFail() {
        // 从OrderActionManager中删除当前项
        OrderActionManager.getInstance().removeActionById(actionId);
    }

    @Override
    public final void doAction(String biRequestNo, TradeAccount account, String secureKey, String bankPassword) {
        // TransferConfirmListener and RecordQueryRunnable later pass tradeUnit and accountCode to
        // submitTransfer, so these fields are set before showConfirmDialog is called.
        fragment.tradeUnit = biRequestNo;
        fragment.accountCode = secureKey;
        fragment.bankPassword = bankPassword;
        // The broker id and account type are stored as strings through String.valueOf.
        fragment.brokerCode = String.valueOf(account.getBroker().brokerId);
        fragment.fundAccount = String.valueOf(account.getBroker().acountType);
        fragment.bankAccount = account.getAccountNo();
        fragment.bankSerial = account.getAccountId();
        String brokerName = account.getBroker().brokerName;
        fragment.showConfirmDialog();
        // 执行完，从OrderActionManager中删除对应的ActionId
        OrderActionManager.getInstance().removeActionById(actionId);
    }
}
