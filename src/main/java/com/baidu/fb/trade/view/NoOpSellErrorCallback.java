/*
 * A TradeErrorProcessor.ErrorCallback whose token-update and finished handlers both do nothing.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class NoOpSellErrorCallback extends TradeErrorProcessor.ErrorCallback {
    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... objects) {
    }

    @Override
    public final void onFinished() {

    }
}
