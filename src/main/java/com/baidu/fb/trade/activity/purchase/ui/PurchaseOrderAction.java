/*
 * Links a purchase order action to an ApplyTask: sending copies the order's details into the task,
 * removes the action from OrderManager, and runs the task, while failing only removes the action.
 */
package com.baidu.fb.trade.activity.purchase.ui;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.order.Progress;

/**
 * Store the user input order action for purchase shares.
 */
final class PurchaseOrderAction extends OrderAction {
    /**
     * 申购任务.
     */
    private PurchaseApplyFragment.ApplyTask applyFragment;

    PurchaseOrderAction(PurchaseApplyFragment.ApplyTask fragment, int id, AbstractTradeActivity activity, String name,
        Progress.Step type, Action action) {
        super(id, activity, name, type, action);
        applyFragment = fragment;
    }

    @Override
    public final void fail() {
        OrderManager.getInstance().removeActionById(actionId);
    }

    @Override
    public final void send(String code, TradeAccount account, String action, String list) {
        // The fields are filled before execute so the task can read them; broker id and account
        // type are stored as strings, so a broker id of 3 becomes "3".
        applyFragment.brokerId = String.valueOf(account.getBroker().brokerId);
        applyFragment.accountType = String.valueOf(account.getBroker().acountType);
        applyFragment.code = code;
        applyFragment.action = action;
        applyFragment.list = list;
        OrderManager.getInstance().removeActionById(actionId);
        applyFragment.execute();
    }
}
