/*
 * Handles the outcome of an order step for a call page. Either path first unregisters this action
 * from OrderActionManager by its id, then acts only if the page is still attached: it refreshes
 * the page on failure, or submits the order again with the new ptoken on success.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.activity.data.TradeOrderInfo;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;

/**
 * 委托请求流程
 *
 *
 */
final class CallPageOrderAction2 extends OrderAction {

    /**
     * Error handler whose page is checked and called back on both outcomes.
     */
    private CallPage.OrderErrorHandler callPage;
    /**
     * Order data that doAction updates with the received ptoken and submits again.
     */
    private TradeOrderInfo pageData;

    CallPageOrderAction2(CallPage.OrderErrorHandler callPage, int actionId, AbstractTradeActivity activity,String token, Progress.Step currentStep, Action action,TradeOrderInfo pageData) {
        super(actionId, activity, token, currentStep, action);
        this.callPage = callPage;
        this.pageData = pageData;
    }

    @Override
    public final void onFail() {
        OrderActionManager.getInstance().removeActionById(this.actionId);
        if (this.callPage.page.isAttached()) { // 自己还在现场,才回调
            this.callPage.page.refreshTradeActivity();
        }
    }

    @Override
    public final void doAction(String ptoken, TradeAccount account, String password, String verifyCode) {
        // 委托
        OrderActionManager.getInstance().removeActionById(this.actionId);
        if (this.callPage.page.isAttached()) { // 自己还在现场,才回调
            // The ptoken received is stored in the order data before the page data is queried again.
            this.pageData.ptoken = ptoken;
            CallPage.submitOrder(this.callPage.page, this.pageData, true);
        }
    }
}
