/*
 * Error-processor callback for the position fragment that shows its load-failed state when error
 * handling ends or a token update arrives, but only while the fragment is alive.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class PositionErrorCallback extends TradeErrorProcessor.ErrorCallback {
    private PositionFragment fragment;

    PositionErrorCallback(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished() {
        if (fragment.isAlive()) {
            fragment.showLoadFailed();
        }
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... args) {
        // A query-token update that carries arguments is ignored; a null argument array or any
        // other update type shows the failed state.
        if (fragment.isAlive() && (args == null || type != TradeErrorProcessor.ErrorCallbackType.UPDATE_QUERY_TOKEN)) {
            fragment.showLoadFailed();
        }
    }
}
