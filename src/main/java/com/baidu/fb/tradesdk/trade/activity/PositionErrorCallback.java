/*
 * Handles both forms of trade error the same way. It calls showLoadingIfEmpty on the position
 * fragment, but only while the fragment's isAlive reports true, so errors that arrive after that
 * leave it untouched.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;

final class PositionErrorCallback extends TradeErrorProcessor.ErrorCallback {

    private PositionFragment fragment;

    PositionErrorCallback(PositionFragment fragment) {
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
