/*
 * Error callback for token-check failures. It returns early when no data arrives or the activity
 * is gone, and its UPDATE_QUERY_TOKEN case does nothing, so no request is re-sent.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class QueryTokenCallback extends TradeErrorProcessor.ErrorCallback {

    private CallPutOrderView orderPanel;

    QueryTokenCallback(CallPutOrderView panel) {
        orderPanel = panel;
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... data) {
        if (data == null || !orderPanel.isActivityAlive()) {
            return;
        }

        switch (type) {
            case UPDATE_QUERY_TOKEN:
                break;
        }
    }
}
