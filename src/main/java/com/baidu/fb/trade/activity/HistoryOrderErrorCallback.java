/*
 * Error-processor callback for the history order fragment that shows its loading view when error
 * handling ends or a token update arrives, provided the host activity is still alive.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class HistoryOrderErrorCallback extends TradeErrorProcessor.ErrorCallback {
    private HistoryOrderFragment fragment;

    HistoryOrderErrorCallback(HistoryOrderFragment historyOrderFragment) {
        this.fragment = historyOrderFragment;
    }

    @Override
    public final void onFinished() {
        if (fragment.isActivityAlive()) {
            fragment.showLoadingIfEmpty();
        }
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... args) {
        // Only a query-token update that carries arguments is skipped; a null argument array or
        // any other update type falls through to the loading view.
        if (fragment.isActivityAlive() && (args == null
                || type != TradeErrorProcessor.ErrorCallbackType.UPDATE_QUERY_TOKEN)) {
            fragment.showLoadingIfEmpty();
        }
    }
}
