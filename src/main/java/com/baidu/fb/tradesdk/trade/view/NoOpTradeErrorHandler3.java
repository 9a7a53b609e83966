package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;

/**
 * 空错误处理
 */
final class NoOpTradeErrorHandler3 extends TradeErrorProcessor.ErrorCallback {

    /**
     * Discards all errors; any failure through this handler is silently ignored.
     */
    @Override
    public final void onError() {

    }

    @Override
    public final void onTypedError(TradeErrorProcessor.ErrorCallbackType type, Object... args) {

    }

}
