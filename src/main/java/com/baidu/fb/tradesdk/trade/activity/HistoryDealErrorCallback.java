/*
 * Error hooks for the history deal screen that act only while its deal list is empty, so a list
 * that already shows deals stays as it is.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;

final class HistoryDealErrorCallback extends TradeErrorProcessor.ErrorCallback {

    private HistoryDealActivity activity;

    HistoryDealErrorCallback(HistoryDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        // A generic error swaps in the empty loading view.
        if (HistoryDealActivity.isDealsEmpty(activity)) {
            activity.showEmptyLoading();
        }
    }

    @Override
    public final void onTypedError(TradeErrorProcessor.ErrorCallbackType type, Object... params) {
        // A typed error retries the refresh when the network is up, and otherwise only toasts the
        // update-failed message; the type and params are not read.
        if (HistoryDealActivity.isDealsEmpty(activity)) {
            if (!NetUtil.isNetOk()) {
                ToastUtil.showToast(activity.getString(CPResourceUtil.getStringId("msg_update_failed")));
            } else {
                HistoryDealActivity.refreshDeals(activity);
            }
        }
    }
}
