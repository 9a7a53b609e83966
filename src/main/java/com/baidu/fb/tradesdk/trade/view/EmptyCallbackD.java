package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;

/**
 * 空实现的错误回调
 */
final class EmptyCallbackD extends TradeErrorProcessor.ErrorCallback {

    /**
     * Both overloads do nothing, so errors routed here are dropped silently.
     */
    @Override
    public final void onTypedError(TradeErrorProcessor.ErrorCallbackType type, Object... params) {

    }

    @Override
    public final void onError() {

    }
}
