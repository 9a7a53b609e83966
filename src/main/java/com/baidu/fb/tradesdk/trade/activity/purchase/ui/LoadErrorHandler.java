/*
 * Runs when the list load's retries are exhausted. It switches the fragment's loading view to its
 * retry state, and a retry tap then calls loadData through RetryClickListener.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import com.baidu.fb.tradesdk.trade.error.RetryCallback;

final class LoadErrorHandler implements RetryCallback.RetryListener {
    final PurchaseListFragment fragment;

    LoadErrorHandler(PurchaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetriesExhausted() {
        fragment.loadingView.showRetry();
        fragment.loadingView.setOnClickRetryListener(new RetryClickListener(this));
    }
}
