/*
 * Handles the error processor's outcome after a list load returns a server error number. In each
 * case it at most brings back the retry view, and only when the fragment is alive and no list was
 * ever loaded.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.error.TradeErrorProcessor;

final class QueryErrorCallback  extends TradeErrorProcessor.ErrorCallback {
    private CancelOrderView owner;

    QueryErrorCallback(CancelOrderView cancelPage) {
        super();
        owner = cancelPage;
    }

    @Override
    public final void onFinished() {
        if (owner.isFragmentAlive()) {
            owner.showLoadingIfEmpty();
        }
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... data) {
        // A renewed query token with data does nothing here, so no reload starts; null data or any
        // other type shows the retry view if the page is empty.
        if (owner.isFragmentAlive() && (data == null || type != TradeErrorProcessor.ErrorCallbackType.UPDATE_QUERY_TOKEN)) {
            // 拿不到token，显示重新加载
            owner.showLoadingIfEmpty();
        }
    }

}
