package com.baidu.fb.trade.view;

import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.order.Progress;
import com.baidu.fb.tradesdk.trade.request.BuyOrderRequest;

/**
 * A buy (2010107) or sell (2010108) order of the order forms; once the trade is authorised it is
 * sent through the form's fragment, whose view handles the reply.
 */
final class OrderSubmitAction extends OrderAction {
    private final BaseFragment fragment;
    private final int cmd;
    private final String stockCode;
    private final String price;
    private final String amount;

    OrderSubmitAction(BaseFragment fragment, Action action, int cmd, String stockCode, String price, String amount) {
        super(OrderManager.getInstance().nextId(), (AbstractTradeActivity) fragment.getActivity(), null,
                Progress.Step.PreValidation, action);
        this.fragment = fragment;
        this.cmd = cmd;
        this.stockCode = stockCode;
        this.price = price;
        this.amount = amount;
    }

    @Override
    public final void fail() {
        OrderManager.getInstance().removeActionById(actionId);
    }

    @Override
    public final void send(String verifyCode, TradeAccount account, String password, String pToken) {
        OrderManager.getInstance().removeActionById(actionId);
        BuyOrderRequest request = new BuyOrderRequest(fragment.getActivity(), cmd);
        // No verify code is asked for, so the password goes with auth type "1", as on the tradesdk buy page.
        request.submitBuy(stockCode, price, amount, null, pToken, "1", password,
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), account.getAccountId(), account.getAccountId());
        fragment.addTask(request);
    }
}
