/*
 * Error hooks for the history order fragment: generic and typed errors both show the empty loading
 * view, but only while the fragment reports itself alive.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;

final class HistoryOrderErrorCallback extends TradeErrorProcessor.ErrorCallback {

    private HistoryOrderFragment fragment;

    HistoryOrderErrorCallback(HistoryOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError() {
        if (fragment.isAlive()) {
            fragment.showEmptyLoading();
        }
    }

    @Override
    public final void onTypedError(TradeErrorProcessor.ErrorCallbackType type, Object... params) {
        if (fragment.isAlive()) {
            fragment.showEmptyLoading();
        }
    }
}
