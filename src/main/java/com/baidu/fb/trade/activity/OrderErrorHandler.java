/*
 * Shows the order fragment's loading-if-empty state when trade error handling finishes or a token
 * is updated, but only while the fragment's activity is still alive.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.error.TradeErrorProcessor;

/**
 * The error handler for order fragment.
 */
final class OrderErrorHandler extends TradeErrorProcessor.ErrorCallback {
    /**
     * The order fragment.
     */
    private OrderFragment fragment;

    /**
     * @param fragment the order fragment
     */
    OrderErrorHandler(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished() {
        if (fragment.isActivityAlive()) {
            fragment.showLoadingIfEmpty();
        }
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... args) {
        // This is skipped only for an UPDATE_QUERY_TOKEN update with non-null args; a null args
        // array, or any other type, still shows the state.
        if (fragment.isActivityAlive()
                && (args == null || type != TradeErrorProcessor.ErrorCallbackType.UPDATE_QUERY_TOKEN)) {
            fragment.showLoadingIfEmpty();
        }
    }
}
