/*
 * Represents one cancellation tracked by OrderManager under its action id, tied to the
 * CancelOrderView that started it and to the list row being cancelled. When send is called with an
 * account, a password and a remark, it refreshes the page and opens a CancelEntrustDialog. The
 * dialog reports its result to a CancelActionListener created for this action. fail drops the
 * action and refreshes the page.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.activity.holder.CancelOrderRequest;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.callback.TradeAction;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.order.Progress;
import com.baidu.fb.trade.result.CancelQueryResult;

/**
 * description:代表一个撤单事务
 */
final class CancelOrderAction extends OrderAction {
    final CancelOrderView owner;
    private TradeAction listener;
    private CancelQueryResult.CancelQuery query;
 
    CancelOrderAction(CancelOrderView cancelPage, int actionId, AbstractTradeActivity activity, Progress.Step currentProgress,
                                  OrderAction.Action type, CancelQueryResult.CancelQuery origin) {
        super(actionId, activity, null, currentProgress, type);
        // The listener holds this action, so the dialog's confirm or cancel can remove it from
        // OrderManager by actionId.
        listener = new CancelActionListener(this);
        owner = cancelPage;
        query = origin;
    }

    /**
     * description:移除本事务，页面有效时刷新
     */
    @Override
    public final void fail() {
        OrderManager.getInstance().removeActionById(actionId);
        if(owner.isFragmentAlive()) {
            owner.refreshIfVisible();
        }
    }

    /**
     * description:如果注册的Fragment仍然有效，展示UI，否则什么都不作
     */
    @Override
    public final void send(String token, TradeAccount account, String password, String remark) {
        // token不需要
        if (owner.isFragmentAlive()) {
            owner.refreshIfVisible();
            // The dialog's request takes the row's entrust number as text together with the
            // account and password given to send.
            CancelOrderRequest ret = new CancelOrderRequest(query, account, password, String.valueOf(query.entrustNo));
            ret.remark = remark;
            CancelEntrustDialog dialog = new CancelEntrustDialog(this.owner.getContext(), ret, listener);
            
            LogUtil.recordUserTapEvent(owner.context, "Entrust_Cancel_Page", true, null);
            dialog.show();
        }
    }
}
