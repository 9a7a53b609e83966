/*
 * Order action that, instead of sending anything itself, copies the values it receives into a
 * transfer fragment and opens that fragment's confirmation dialog. send stores its arguments in
 * the fragment's orderNo, orderMessage and transferExtra fields, along with the broker id and
 * account type as strings, and then shows the dialog. Both send and fail remove this action from
 * OrderManager by its id.
 */
package com.baidu.fb.trade.activity.transfer;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.order.Progress;

final class TransferFragmentOrderAction extends OrderAction {

    private BaseTransferFragment fragment;

    /**
     * 构造。
     * @param actionId 交易id.
     * @param activity {@link AbstractTradeActivity}
     * @param note 备注 {@link String}
     */
    TransferFragmentOrderAction(BaseTransferFragment fragment, int actionId, AbstractTradeActivity activity,
                                       String note, Progress.Step step, OrderAction.Action action) {
        super(actionId, activity, note, step, action);
        this.fragment = fragment;
    }

    @Override
    public final void fail() {
        OrderManager.getInstance().removeActionById(this.actionId);
    }

    @Override
    public final void send(String passwordText, TradeAccount account, String verifyCode,
                     String passwordText2) {
        // 需要显示确定框。
        this.fragment.orderNo = passwordText;
        this.fragment.orderMessage = verifyCode;
        this.fragment.transferExtra = passwordText2;
        this.fragment.brokerId = String.valueOf(account.getBroker().brokerId);
        this.fragment.accountType = String.valueOf(account.getBroker().acountType);
        String brokerName = account.getBroker().brokerName;
        this.fragment.showConfirmDialog();
        // The action is removed once the dialog is shown; the submit that follows reads the
        // fragment's fields, not this action.
        OrderManager.getInstance().removeActionById(this.actionId);
    }
}
