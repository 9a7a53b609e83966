/*
 * Handles errors from a cancel submission: a token update resubmits the same order number with the
 * new account and token, and any other outcome hides the page's spinner.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.TextUtils;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.data.CancelQueryData;
import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;

/**
 * Description: 撤单过程中编辑中断或token更新时的监听器
 *
 */
final class CancelTokenErrorCallback extends TradeErrorProcessor.ErrorCallback {

    /**
     * 当前撤单页面
     */
    private CancelPage page;
    /**
     * 当前撤单的委托号
     */
    private String entrustNo;

    CancelTokenErrorCallback(CancelPage page, String entrustNo) {
        this.page = page;
        this.entrustNo = entrustNo;
    }

    @Override
    public void onError() {
        if (page.isActivityAlive()) {
            page.hideProgress();
        }
    }

    @Override
    public void onTypedError(TradeErrorProcessor.ErrorCallbackType type, Object ... objArray) {
        // Only the UPDATE_TRADE_TOKEN type retries; it expects the account at index 0 and the
        // token at index 1 of objArray.
        if (objArray != null && page.isActivityAlive()
                && type == TradeErrorProcessor.ErrorCallbackType.UPDATE_TRADE_TOKEN) {
            TradeAccount account = (TradeAccount) objArray[0];
            String token = (String) objArray[1];
            // A missing account or an empty token ends the flow with a failure toast instead of a
            // retry.
            if (account != null && !TextUtils.isEmpty(token)) {
                CancelQueryData data = new CancelQueryData(account, token, entrustNo);
                CancelPage.submitCancelOrder(page, data, true);
            } else {
                page.hideProgress();
                ToastUtil.showToast("撤单失败");
            }
        } else if (page.isActivityAlive()) {
            page.hideProgress();
        }
    }
}
