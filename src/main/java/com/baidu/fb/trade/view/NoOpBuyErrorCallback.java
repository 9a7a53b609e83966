/*
 * A TradeErrorProcessor.ErrorCallback that ignores both token updates and the finished signal;
 * both overrides have empty bodies.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class NoOpBuyErrorCallback extends TradeErrorProcessor.ErrorCallback {
        @Override
        public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... objects) {
        }

        @Override
        public final void onFinished() {
        }
}
