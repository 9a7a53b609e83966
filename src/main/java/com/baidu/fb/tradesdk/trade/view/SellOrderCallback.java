/*
 * Receives the answer from the sell confirm dialog: onLoaded submits the order and onRefresh only
 * refreshes the page. Both first drop the action from OrderActionManager, so it is released either
 * way.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.tradesdk.trade.activity.data.TradeOrderInfo;
import com.baidu.fb.tradesdk.trade.callback.ActivityCallback;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;

/**
 * 委托卖出回调
 */
final class SellOrderCallback implements ActivityCallback {

    private SellOrderAction action;

    SellOrderCallback(SellOrderAction action) {
        this.action = action;
    }

    @Override
    public final void onLoaded(TradeOrderInfo data) {
        OrderActionManager.getInstance().removeActionById(action.actionId);
        // Unlike onRefresh, submitting also needs a working network, and otherwise nothing happens
        // after the removal.
        if (action.page.isActivityAlive() && PutPage.isNetworkOk()) {
            LogUtil.recordUserTapEvent(action.page.context, "Entrust_Sell_Page", false, null);
            LogUtil.recordUserTapEvent(action.page.getContext(), "A_trade_sell_confirm_click",
                    "A_trade_sell_confirm_click");
            // The flag passed here is false, while ConfirmOrderAction passes true.
            PutPage.submitOrder(action.page, data, false);
        }
    }

    @Override
    public final void onRefresh() {
        OrderActionManager.getInstance().removeActionById(action.actionId);
        if (action.page.isActivityAlive()) {
            LogUtil.recordUserTapEvent(action.page.context, "Entrust_Sell_Page", false, null);
            LogUtil.recordUserTapEvent(action.page.getContext(), "A_trade_sell_canc_click",
                    "A_trade_sell_canc_click");
            action.page.refreshPage();
        }
    }
}
