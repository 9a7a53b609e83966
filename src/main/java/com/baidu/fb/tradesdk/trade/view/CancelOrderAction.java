/*
 * Runs one cancel-order flow. Once the OrderAction base has loaded credentials it calls doAction,
 * which packages the stored order into CancelQueryData and opens a CancelConfirmDialog whose
 * callback is a CancelOrderActionListener. That listener, and onFail here, unregister the action
 * from OrderActionManager by its id. The page is touched only while its activity is alive.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.activity.data.CancelQueryData;
import com.baidu.fb.tradesdk.trade.callback.ActivityCallbackBase;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.order.Progress;
import com.baidu.fb.tradesdk.trade.result.CancelQueryResult;

/**
 * Description: 撤单页面中用于执行完整撤单流程的例子,包括撤单方法提交
 *
 */
final class CancelOrderAction extends OrderAction {

    /**
     * 该撤单操作所对应的撤单视图引用
     */
    final CancelPage page;
    /**
     * 撤单手交易中临时缓存撤单信息数据
     */
    private CancelQueryResult.CancelQuery query;
    /**
     * 该执行过程的回调接口
     */
    private ActivityCallbackBase listener = new CancelOrderActionListener(this);

    CancelOrderAction(CancelPage page, int type, AbstractTradeActivity activity,
            Progress.Step loadStep, Action executeStep,
            CancelQueryResult.CancelQuery query) {
        super(type, activity, null, loadStep, executeStep);
        this.page = page;
        this.query = query;
    }

    /**
     * On failure the action is removed from the manager, and the spinner is hidden only if the
     * page can still take UI updates.
     */
    @Override
    public void onFail() {
        OrderActionManager.getInstance().removeActionById(this.actionId);
        if (this.page.isActivityAlive()) {
            this.page.hideProgress();
        }
    }

    /**
     * 撤单方法提交,显示用于确认撤单的弹出框
     */
    @Override
    public void doAction(String token, TradeAccount account, String password, String remark) {
        if (page.isActivityAlive()) {
            page.hideProgress();
            // The order's entrustNo is turned into a string for the request; the remark is set
            // afterwards because the constructor does not take it.
            CancelQueryData data = new CancelQueryData(query, account, password,
                    String.valueOf(query.entrustNo));
            data.remark = remark;
            CancelConfirmDialog dialog = new CancelConfirmDialog(page.getContext(), data, listener);
            LogUtil.recordUserTapEvent(this.page.context, "Entrust_Cancel_Page", true, null);
            dialog.show();
        }
    }
}
