/*
 * Handles the error processor's outcome after a cancel response carries a non-zero error number.
 * When the processor finishes, it only refreshes the page. When it reports a renewed trade token,
 * it rebuilds a CancelOrderRequest from the new account, the token and the stored entrust number,
 * and resends the cancel through the owner's fragment. If the account or token is missing, it
 * refreshes the page and shows a failure toast, and any other outcome just refreshes. Every branch
 * touches the page only while the owner's fragment is alive.
 */
package com.baidu.fb.trade.view;

import android.text.TextUtils;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.trade.activity.holder.CancelOrderRequest;
import com.baidu.fb.trade.error.TradeErrorProcessor;
import com.baidu.fb.trade.request.CancelEntrustRequest;

final class CancelErrorCallback extends TradeErrorProcessor.ErrorCallback {
    private CancelOrderView owner;
    private String entrustNo;

    CancelErrorCallback(CancelOrderView cancelPage, String entrustNo) {
        super();
        owner = cancelPage;
        this.entrustNo = entrustNo;
    }

    @Override
    public final void onFinished() {
        if (owner.isFragmentAlive()) {
            // 需要刷新界面
            owner.refreshIfVisible();
        }
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... data) {
        
        // Expects data[0] to be the TradeAccount and data[1] the new token string; only
        // UPDATE_TRADE_TOKEN leads to a resend.
        if (data != null && owner.isFragmentAlive() && type == TradeErrorProcessor.ErrorCallbackType.UPDATE_TRADE_TOKEN) {
	            TradeAccount account = (TradeAccount) data[0];
	            String queryToken = (String) data[1];
	            if (account != null && !TextUtils.isEmpty(queryToken)) {
	               CancelOrderRequest	cancelOrder = new CancelOrderRequest(account, queryToken, entrustNo);
	               
	               ((TradeActivity) owner.fragment.getActivity()).initDialogs();
	               // 重发撤单请求
	               CancelEntrustRequest cancelEntrustRequest = new CancelEntrustRequest<>(owner.context);
	               
	               // Same parameter choice as the confirm path: "1" with the order id when the
	               // remark is empty, else "2" with the remark.
	               if (TextUtils.isEmpty(cancelOrder.remark)) {
	                 cancelEntrustRequest.buildCancelEntrustParams(cancelOrder.stockCode, "1", cancelOrder.orderId, String.valueOf(cancelOrder.account.getBroker().brokerId), String.valueOf(cancelOrder.account.getBroker().acountType));
	               } else {
	                 cancelEntrustRequest.buildCancelEntrustParams(cancelOrder.stockCode, "2", cancelOrder.remark, String.valueOf(cancelOrder.account.getBroker().brokerId), String.valueOf(cancelOrder.account.getBroker().acountType));
	               }
	               
	               // Unlike the confirm path, this leaves cancelEntrustNo and needsRefresh as the
	               // request sets them.
	               owner.fragment.addTask(cancelEntrustRequest);
	            } else {
	               
	                if (owner.isFragmentAlive()) {
	                    owner.refreshIfVisible();
	                }
	                ToastUtil.showToast("撤单失败");
	            }
        } else if (owner.isFragmentAlive()) {
            // 拿不到token，刷新界面
            owner.refreshIfVisible();
        }
    }
}
