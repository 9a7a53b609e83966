/*
 * Loading-view retry handler that reloads the new-stock detail fragment, with no network check
 * first.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.trade_widget.FbLoadingView;

final class NewStockDetailRetryListener implements FbLoadingView.OnRetryListener {

    private NewStockDetailFragment fragment;

    NewStockDetailRetryListener(NewStockDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reload();
    }
}
