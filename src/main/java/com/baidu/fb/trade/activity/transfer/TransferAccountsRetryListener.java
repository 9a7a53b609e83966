/*
 * Retry listener for the loading view that reruns initDialogs, which posts a fresh request through
 * a new TransferAccountsCallback.
 */
package com.baidu.fb.trade.activity.transfer;

import com.baidu.fb.trade_widget.FbLoadingView;

final class TransferAccountsRetryListener implements FbLoadingView.OnRetryListener {
    private TransferAccountsActivity activity;

    TransferAccountsRetryListener(TransferAccountsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onRetry() {
        this.activity.initDialogs();
    }
}
