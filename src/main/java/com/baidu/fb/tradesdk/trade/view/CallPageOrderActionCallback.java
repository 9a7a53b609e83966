/*
 * Receives the outcome of the order confirmation dialog for one CallPageOrderAction. Both outcomes
 * first remove the action from OrderActionManager by its id; onLoaded then submits the order if
 * the page is attached and the network check passes, and onRefresh only refreshes an attached
 * page.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.tradesdk.trade.activity.data.TradeOrderInfo;
import com.baidu.fb.tradesdk.trade.callback.ActivityCallback;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;

final class CallPageOrderActionCallback implements ActivityCallback {

  private CallPageOrderAction owner;

  CallPageOrderActionCallback(CallPageOrderAction owner) {
    this.owner = owner;
  }

  @Override
  public final void onLoaded(TradeOrderInfo data) {
    // The action is removed even when the page is detached or offline, so a failed check leaves
    // nothing pending in the manager.
    OrderActionManager.getInstance().removeActionById(owner.actionId);
    if (owner.page.isAttached() && CallPage.checkNetwork()) {
      LogUtil.recordUserTapEvent(owner.page.context, "Entrust_Buy_Page", false, null);
      // 发送确定下单埋点
      LogUtil.recordUserTapEvent(owner.page.getContext(), "A_trade_buy_confirm_click", "A_trade_buy_confirm_click");
      // Submission only happens after both the attachment and the network check have passed and
      // both events are logged.
      CallPage.submitOrder(owner.page, data, false);
    }
  }

  @Override
  public final void onRefresh() {
    OrderActionManager.getInstance().removeActionById(owner.actionId);
    if (owner.page.isAttached()) {
      /* 点击取消按钮，统计点击事件 */
      LogUtil.recordUserTapEvent(owner.page.context, "Entrust_Buy_Page", false, null);
      // 发送取消下单埋点
      LogUtil.recordUserTapEvent(owner.page.getContext(), "A_trade_buy_canc_click", "A_trade_buy_canc_click");
      owner.page.refreshTradeActivity();
    }
  }
}
