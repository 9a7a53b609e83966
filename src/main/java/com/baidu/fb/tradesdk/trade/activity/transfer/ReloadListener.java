package com.baidu.fb.tradesdk.trade.activity.transfer;

import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * 页面刷新的监听器
 */
final class ReloadListener implements FbLoadingView.OnRetryListener {

    private TransferAccountsActivity activity;

    ReloadListener(TransferAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        // A retry refreshes the account, not a bare reload, because loading needs a
        // logged-in account.
        this.activity.refreshAccount();
    }
}
