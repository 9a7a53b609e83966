/*
 * Handles both forms of trade error the same way. It calls showLoadingIfEmpty on the order
 * fragment, but only while the fragment's isAlive reports true, so errors that arrive after that
 * leave it untouched.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;

final class OrderErrorCallback extends TradeErrorProcessor.ErrorCallback {

    private OrderFragment fragment;

    OrderErrorCallback(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError() {
        if (fragment.isAlive()) {
            fragment.showLoadingIfEmpty();
        }
    }

    @Override
    public final void onTypedError(TradeErrorProcessor.ErrorCallbackType type, Object... params) {
        if (fragment.isAlive()) {
            fragment.showLoadingIfEmpty();
        }
    }
}
