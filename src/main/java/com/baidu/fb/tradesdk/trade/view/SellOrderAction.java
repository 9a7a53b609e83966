/*
 * Order action for a sell. When run, it refreshes the page and, once putQuery is set, fills the
 * order info with the credentials and shows a TradeConfirmDialog whose answers go to a
 * SellOrderCallback. The action is removed from OrderActionManager here on failure and by that
 * callback otherwise.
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

/**
 * 执行卖出委托操作
 */
final class SellOrderAction extends OrderAction {

    private TradeOrderInfo data;

    /**
     * The field is package-visible so SellOrderCallback can reach the page.
     */
    final PutPage page;

    /**
     * 回调接口
     */
    private final ActivityCallback callback = new SellOrderCallback(this);

    SellOrderAction(PutPage page, int actionId, AbstractTradeActivity activity, String tip,
                    Progress.Step step, Action action, TradeOrderInfo data) {
        super(actionId, activity, tip, step, action);
        this.page = page;
        this.data = data;
    }

    @Override
    public final void doAction(String ptoken, TradeAccount account, String password, String verifyCode) {
        if (page.isActivityAlive()) {
            // While putQuery is still null, the page is only refreshed and no dialog is shown.
            page.refreshPage();
            // 显示下单确认对话框
            if (page.putQuery != null) {
                // The order info object is changed in place, so the dialog and any later submit
                // see the same ptoken, account, password and verify code.
                data.ptoken = ptoken;
                data.account = account;
                data.password = password;
                data.verifyCode = verifyCode;

                TradeConfirmDialog view = new TradeConfirmDialog(page.getContext(),
                        data, page.isBuyMode, callback);

                LogUtil.recordUserTapEvent(page.context, "Entrust_Sell_Page", true, null);
                // The page event is logged as true when the dialog is shown, and SellOrderCallback
                // logs the same event as false when the dialog is answered.
                view.show();
            }
        }
    }

    @Override
    public final void onFail() {
        OrderActionManager.getInstance().removeActionById(actionId);
        if (page.isActivityAlive()) {
            page.refreshPage();
        }
    }
}
