package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;

/**
 * Pending order step that, once the account is verified, fills the apply form's submitter and asks
 * for the confirmation, whose OK sends the order.
 */
final class PurchaseOrderAction extends OrderAction {
    private PurchaseApplyFragment.PurchaseSubmitter applyHolder;

    PurchaseOrderAction(PurchaseApplyFragment.PurchaseSubmitter applyHolder, int id, AbstractTradeActivity activity, String hint, Progress.Step progressStep, Action action) {
        super(id, activity, hint, progressStep, action);
        this.applyHolder = applyHolder;
    }

    @Override
    public final void onFail() {
        // The action is removed on failure so it is not run again later.
        OrderActionManager.getInstance().removeActionById(actionId);
    }

    @Override
    public final void doAction(String passwordToken, TradeAccount tradeAccount, String password, String verifyCode) {
        // Every holder field is set before the confirmation, whose OK sends the request with them.
        applyHolder.brokerId = String.valueOf(tradeAccount.getBroker().brokerId);
        applyHolder.accountType = String.valueOf(tradeAccount.getBroker().acountType);
        applyHolder.ptoken = passwordToken;
        applyHolder.verifyCode = verifyCode;
        applyHolder.password = password;
        applyHolder.accountNo = tradeAccount.getAccountNo();
        applyHolder.accountId = tradeAccount.getAccountId();
        // The action is removed before submit, so a submit that calls back in cannot find this
        // action again.
        OrderActionManager.getInstance().removeActionById(actionId);
        applyHolder.showConfirmDialog();
    }
}
