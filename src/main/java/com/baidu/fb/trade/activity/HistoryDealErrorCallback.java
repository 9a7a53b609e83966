/*
 * Error-processor callback for the history deal screen that shows the loading view when error
 * handling ends or a token update arrives, in both cases only while isFinishing() returns true.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class HistoryDealErrorCallback extends TradeErrorProcessor.ErrorCallback {
    private HistoryDealActivity activity;

    HistoryDealErrorCallback(HistoryDealActivity historyDealActivity) {
        this.activity = historyDealActivity;
    }

    @Override
    public final void onFinished() {
        if (activity.isFinishing()) {
            activity.showLoadingIfEmpty();
        }
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... args) {
        if (activity.isFinishing()) {
            // A query-token update that carries arguments is skipped here; a null argument array
            // or any other update type shows the loading view.
            if (args == null || type != TradeErrorProcessor.ErrorCallbackType.UPDATE_QUERY_TOKEN) {
                activity.showLoadingIfEmpty();
            }
        }
    }

}
