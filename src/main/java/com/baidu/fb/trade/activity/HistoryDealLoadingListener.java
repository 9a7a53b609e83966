/*
 * Retry handler for the history deal loading view that checks the network first and reloads only
 * when NetUtil reports it usable.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.R;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

final class HistoryDealLoadingListener implements FbLoadingView.OnRetryListener {
    private HistoryDealActivity activity;

    HistoryDealLoadingListener(HistoryDealActivity historyDealActivity) {
        this.activity = historyDealActivity;
    }

    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(activity.getString(R.string.msg_update_failed));
            // Without a network it shows a toast and puts the loading view back into its retry
            // state instead of requesting data.
            activity.loadingView.showRetryAnimated();
        } else {
            activity.reload();
        }
    }
}
