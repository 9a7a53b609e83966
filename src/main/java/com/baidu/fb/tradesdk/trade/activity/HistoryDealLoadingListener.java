/*
 * Retry handler for the history deal loading view: it refreshes the deals when the network is up,
 * and otherwise toasts the update-failed message.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

final class HistoryDealLoadingListener implements FbLoadingView.OnRetryListener {

    private HistoryDealActivity activity;

    HistoryDealLoadingListener(HistoryDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(activity.getString(CPResourceUtil.getStringId("msg_update_failed")));
            // The loading view is put back into its retry state, so the user can retry again
            // later.
            activity.loadingView.showRetryAnimated();
        } else {
            HistoryDealActivity.refreshDeals(activity);
        }
    }
}
