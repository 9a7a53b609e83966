/*
 * Handles a tap on the loading view's retry button by reloading the list through the fragment held
 * by the LoadErrorHandler.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import com.baidu.fb.trade_widget.FbLoadingView;

final class RetryClickListener implements FbLoadingView.OnRetryListener{
    private LoadErrorHandler errorHandler;

    RetryClickListener(LoadErrorHandler errorHandler){
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onRetry() {
        errorHandler.fragment.loadData();
    }
}
