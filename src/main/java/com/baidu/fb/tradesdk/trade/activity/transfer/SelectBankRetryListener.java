/*
 * Retry listener for SelectBankActivity: when retries run out, the activity's loading view
 * switches to its retry state.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import com.baidu.fb.tradesdk.trade.error.RetryCallback;

final class SelectBankRetryListener implements RetryCallback.RetryListener {
    private SelectBankActivity activity;

    SelectBankRetryListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetriesExhausted() {
        activity.loadingView.showRetry();
    }
}
