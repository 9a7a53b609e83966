/*
 * Receives the two outcomes of the cancel-confirmation dialog for one CancelOrderAction. execute
 * runs when the user backs out, and executeWith runs when the user confirms. Both first remove the
 * action from OrderManager by its id, then act only while the owning page's fragment is alive. On
 * confirm it builds a CancelEntrustRequest from the dialog's CancelOrderRequest and queues it on
 * the owner's fragment. The response then comes back to CancelOrderView.onMessage.
 */
package com.baidu.fb.trade.view;

import android.text.TextUtils;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.trade.activity.holder.CancelOrderRequest;
import com.baidu.fb.trade.callback.TradeAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.request.CancelEntrustRequest;

final class CancelActionListener extends TradeAction {
    private CancelOrderAction action;

    CancelActionListener(CancelOrderAction cancelOrderAction) {
        super();
        action = cancelOrderAction;
    }

    @Override
    public final void execute() {
        // Removal comes before the liveness check, so the action is dropped even when the page is
        // already gone.
        OrderManager.getInstance().removeActionById(action.actionId);
        //用户取消，但是依然应该通知界面刷新
        if (action.owner.isFragmentAlive()) {
        	  LogUtil.recordUserTapEvent(action.owner.context, "Entrust_Cancel_Page", false, null);
              LogUtil.recordUserTapEvent(action.owner.getContext(), "A_trade_canc_canc_click", "A_trade_canc_canc_click");

            // If the fragment is hidden, this only marks the page so refreshOnShow refreshes it
            // later.
            action.owner.refreshIfVisible();
        }
    }

    @Override
    // 在此监听对话框确定撤单事件
    public final void executeWith(CancelOrderRequest req) {
    	OrderManager.getInstance().removeActionById(action.actionId);
    	if (action.owner.isFragmentAlive()) {
    		LogUtil.recordUserTapEvent(action.owner.context, "Entrust_Cancel_Page", false, null);
    		LogUtil.recordUserTapEvent(action.owner.getContext(), "A_trade_canc_confirm_click",
    				"A_trade_canc_confirm_click");
        ((TradeActivity) action.owner.fragment.getActivity()).initDialogs();
        // 请求撤单接口

        CancelEntrustRequest cancelEntrustRequest = new CancelEntrustRequest<>(action.owner.context);
        // With an empty remark the second argument is "1" paired with the order id; otherwise it
        // is "2" paired with the remark.
        if (TextUtils.isEmpty(req.remark)) {
        	cancelEntrustRequest.buildCancelEntrustParams(req.stockCode, "1", req.orderId, String.valueOf(req.account.getBroker().brokerId), String.valueOf(req.account
                    .getBroker().acountType));
        } else {
        	cancelEntrustRequest.buildCancelEntrustParams(req.stockCode, "2", req.remark, String.valueOf(req.account.getBroker().brokerId), String.valueOf(req.account
              .getBroker().acountType));
        }
        final boolean isSlient = false;
        // isSlient is false, so this block always runs. needsRefresh false lets a non-zero error
        // number in the response reach the error processor, and cancelEntrustNo is the value
        // CancelErrorCallback receives for a resend.
        if (!isSlient) {
        	cancelEntrustRequest.cancelEntrustNo = String.valueOf(req.stockCode);
        	cancelEntrustRequest.needsRefresh = isSlient;
        }

        action.owner.fragment.addTask(cancelEntrustRequest);
    	}
    }
}
