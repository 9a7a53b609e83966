/*
 * Order action for CallPage that, once the order flow supplies credentials, shows a confirmation
 * dialog for the order. doAction copies the token, account, password and verify code into the
 * stored TradeOrderInfo and opens a TradeConfirmDialog with the page's buy mode and a
 * CallPageOrderActionCallback bound to this action, which handles the dialog's outcome. onFail
 * removes the action from OrderActionManager by id and refreshes the page if it is still attached.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.activity.data.TradeOrderInfo;
import com.baidu.fb.tradesdk.trade.callback.ActivityCallback;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;

final class CallPageOrderAction extends OrderAction {

    /**
     * {@link ActivityCallback}
     */
    private final ActivityCallback callback = new CallPageOrderActionCallback(this);

    /**
     * 交易页参数(价格，数量 等)
     */
    private TradeOrderInfo tradeData;

    /**
     * {@link CallPage}
     */
    final CallPage page;

    /**
     * 构造函数
     *
     * @param page     {@link CallPage}
     * @param activity {@link AbstractTradeActivity}
     * @param sign     签名
     * @param status   当前状态 {@link Progress.Step}
     * @param service  调用服务类型 {@link com.baidu.fb.tradesdk.trade.order.OrderAction.Action}
     * @param data     交易页参数(价格，数量 等)
     *                 {@link TradeOrderInfo}
     */
    CallPageOrderAction(CallPage page, int id, AbstractTradeActivity activity,
                        String sign, Progress.Step status, OrderAction.Action service, TradeOrderInfo data) {
        super(id, activity, sign, status, service);
        this.page = page;
        this.tradeData = data;
    }

    @Override
    public final void onFail() {
        OrderActionManager.getInstance().removeActionById(actionId);
        if (page.isAttached()) {
            page.refreshTradeActivity();
        }
    }

    @Override
    public final void doAction(String ptoken, TradeAccount account, String password, String verifyCode) {
        // A detached page gets no dialog and its order data is left untouched; an attached page is
        // refreshed before the dialog is shown.
        if (page.isAttached()) {
            page.refreshTradeActivity();
        } else {
            return;
        }

        // Credentials are written into the same TradeOrderInfo given at construction, so the
        // dialog receives them together with price and quantity.
        tradeData.ptoken = ptoken;
        tradeData.account = account;
        tradeData.password = password;
        tradeData.verifyCode = verifyCode;

        TradeConfirmDialog confirmDialog = new TradeConfirmDialog(page.getContext(), tradeData, page.buyMode, callback);

        // Logged with true here; the callback logs the same event with false when the dialog is
        // confirmed or cancelled.
        LogUtil.recordUserTapEvent(page.context, "Entrust_Buy_Page", true, null);

        confirmDialog.show();
    }
}
