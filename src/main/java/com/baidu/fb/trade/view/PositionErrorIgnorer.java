/*
 * Error callback for position-list failures. Both hooks are empty, so the error processor's own
 * handling is the only response.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class PositionErrorIgnorer extends TradeErrorProcessor.ErrorCallback {

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... data) {
    }
}
