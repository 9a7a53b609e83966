/*
 * Error callback for a DealPage load that shows the page's load-error state when error handling
 * finishes or a token update is reported, but only while the page is created. A query-token update
 * that carries arguments is the one case that shows no error.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class DealPageErrorCallback extends TradeErrorProcessor.ErrorCallback {

    private DealPage page;

    DealPageErrorCallback(DealPage page) {
        this.page = page;
    }

    @Override
    public final void onFinished() {
        if (page.isCreated()) {
            page.showLoadError();
        }
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType errorCallbackType, Object... objects) {
        if (!page.isCreated()) {
            return;
        }
        // With varargs, objects is null only when a caller passes null explicitly; then even a
        // query-token update shows the error.
        if (objects != null) {
            if (errorCallbackType == TradeErrorProcessor.ErrorCallbackType.UPDATE_QUERY_TOKEN) {
                return;
            }
        }
        page.showLoadError();
    }

}
