/*
 * Receives the user's choice from the cancel confirm dialog for one CancelOrderAction: cancelling
 * logs taps and hides the spinner, and confirming logs taps and submits the cancel order through
 * CancelPage.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.tradesdk.trade.activity.data.CancelQueryData;
import com.baidu.fb.tradesdk.trade.callback.ActivityCallbackBase;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;

/**
 * Description: 显示撤单确认弹出框的监听器
 *
 */
final class CancelOrderActionListener extends ActivityCallbackBase {

    /**
     * 该撤单操作流程的例子
     */
    private CancelOrderAction orderAction;

    CancelOrderActionListener(CancelOrderAction orderAction) {
        this.orderAction = orderAction;
    }

    @Override
    public void clearData() {
        // The action is removed from the manager first, on both paths, so it is unregistered even
        // when the page is already gone.
        OrderActionManager.getInstance().removeActionById(orderAction.actionId);
        if (orderAction.page.isActivityAlive()) {
            LogUtil.recordUserTapEvent(orderAction.page.context, "Entrust_Cancel_Page", false, null);
            LogUtil.recordUserTapEvent(orderAction.page.getContext(), "A_trade_canc_canc_click", "A_trade_canc_canc_click");
            orderAction.page.hideProgress();
        }
    }

    @Override
    public void applyData(CancelQueryData data) {
        OrderActionManager.getInstance().removeActionById(orderAction.actionId);
        // Submission needs both a live page and a working network; if either check fails, nothing
        // after the removal runs.
        if (orderAction.page.isActivityAlive() && PutPage.isNetworkOk()) {
            LogUtil.recordUserTapEvent(orderAction.page.context, "Entrust_Cancel_Page", false, null);
            LogUtil.recordUserTapEvent(orderAction.page.getContext(), "A_trade_canc_confirm_click", "A_trade_canc_confirm_click");
            CancelPage.submitCancelOrder(orderAction.page, data, false);
        }
    }
}
