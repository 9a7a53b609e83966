/*
 * Retry handler for the announcement list's loading view: it reloads announcements when the
 * network is up, and otherwise toasts the update-failed message.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

final class AnnounceLoadingListener implements FbLoadingView.OnRetryListener {

    private AnnounceListActivity activity;

    AnnounceLoadingListener(AnnounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(activity.getString(CPResourceUtil.getStringId("msg_update_failed")));
            // The loading view goes back to its retry state so the user can tap retry again once
            // the network returns.
            activity.loadingView.showRetryAnimated();
        } else {
            activity.loadAnnounces();
        }
    }
}
