/*
 * Error callback that holds a CallPutView. When a token update arrives with a non-null argument
 * array, it returns at once unless the owner reports its fragment as active, and onFinished does
 * nothing.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class SellErrorCallback extends TradeErrorProcessor.ErrorCallback {
    private CallPutView owner;

    SellErrorCallback(CallPutView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... objects) {
        if (objects != null) {
            if (!owner.isFragmentActive()) {
                return;
            }
            if (type == TradeErrorProcessor.ErrorCallbackType.UPDATE_QUERY_TOKEN) {
            }
        }
    }

    @Override
    public final void onFinished() {

    }
}
