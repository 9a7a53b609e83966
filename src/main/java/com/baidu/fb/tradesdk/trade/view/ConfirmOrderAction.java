/*
 * Order action that submits a sell order again once a fresh ptoken is available, reaching the page
 * through a PutPage.OrderErrorHandler.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.activity.data.TradeOrderInfo;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;

/**
 * 再次提交卖出委托的操作
 */
final class ConfirmOrderAction extends OrderAction {

    private PutPage.OrderErrorHandler pageHolder;

    private TradeOrderInfo data;

    ConfirmOrderAction(PutPage.OrderErrorHandler pageHolder, int actionId, AbstractTradeActivity activity, String tip,
                       Progress.Step step, Action action, TradeOrderInfo data) {
        super(actionId, activity, tip, step, action);
        this.pageHolder = pageHolder;
        this.data = data;
    }

    @Override
    public final void doAction(String ptoken, TradeAccount account, String password, String verifyCode) {
        // The action's id is removed from the manager before anything else, on both success and
        // failure. Nothing happens on the page once its activity is gone.
        OrderActionManager.getInstance().removeActionById(actionId);
        if (pageHolder.page.isActivityAlive()) {
            data.ptoken = ptoken;
            // Only the ptoken is copied into the order info, and the account, password and verify
            // code passed in are not used. The flag passed here is true, whereas SellOrderCallback
            // passes false when the confirm dialog is accepted.
            PutPage.submitOrder(pageHolder.page, data, true);
        }
    }

    @Override
    public final void onFail() {
        OrderActionManager.getInstance().removeActionById(actionId);
        if (pageHolder.page.isActivityAlive()) {
            pageHolder.page.refreshPage();
        }
    }
}
